/*
 * A drawer toggle that also builds the drawer header and fills it with the current user's profile.
 * getView inflates the header and must run before the drawer first opens, because loadProfile
 * writes into the views it looks up. Each time the drawer opens, the names are reloaded and the
 * avatar is requested through the shared Volley image loader, with this object as the callback.
 * Tapping the avatar or either name opens the account fragment for a logged-in user. Otherwise it
 * opens a sign-in dialog, and dismissing that dialog reloads the profile.
 */
package com.belvalio.app.livescore.moduls;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.fragments.content.AccountInfoFragment;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerHeader extends ActionBarDrawerToggle implements ImageLoader.ImageListener,View.OnClickListener, DialogInterface.OnDismissListener {
    private CircleImageView imvAvatar;
    /**
     * This is the activity given to the constructor. onClick casts it to MainActivity, so it must
     * be one.
     */
    private Context context;
    private TextView tvNameDisplay,tvNameAccount;
    private DrawerLayout drawerLayout;
    public DrawerHeader(Activity activity,DrawerLayout drawerLayout, @DrawableRes int drawerImageRes, @StringRes int openDrawerContentDescRes, @StringRes int closeDrawerContentDescRes) {
        super(activity,drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        context=activity;
        this.drawerLayout=drawerLayout;
    }
    public View getView(){
        LayoutInflater layoutInflater=LayoutInflater.from(context);

        // Inflated with a null parent, so the caller has to attach the returned view.
        View view=layoutInflater.inflate(R.layout.drawer_header,null);
        imvAvatar=view.findViewById(R.id.drawer_header_imvAvatar);
        tvNameDisplay=view.findViewById(R.id.drawer_header_tvNameDisplay);
        tvNameAccount=view.findViewById(R.id.drawer_header_tvNameAccount);

        imvAvatar.setOnClickListener(this);
        tvNameDisplay.setOnClickListener(this);
        tvNameAccount.setOnClickListener(this);

        return view;
    }
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call back at once with no bitmap yet and again once the image loads. The null
        // check keeps the current avatar in the first case.
        Bitmap bm=response.getBitmap();
        if(bm!=null){
            imvAvatar.setImageBitmap(bm);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("VolleyError",String.valueOf(error.getMessage()));
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        loadProfile();
    }

    private void loadProfile(){
        //Load profile
        User user=User.getInstance();

        tvNameDisplay.setText(user.getNameDisplay());
        tvNameAccount.setText(user.getName());
        ImageLoader imageLoader= VolleyImageLoader.getInstance(context).getImageLoader();
        // The avatar URL from User is requested on every load, and responses arrive in onResponse
        // or onErrorResponse.
        imageLoader.get(user.getAvata(),this);
    }
    @Override
    public void onClick(View v) {
        User user=User.getInstance();
        MainActivity mainActivity=(MainActivity) context;
        if(user.isDangNhap()){
            // Closes the left drawer first, then swaps the main content for a new account
            // fragment.
            drawerLayout.closeDrawer(Gravity.LEFT);
            AccountInfoFragment accountInfoFragment=new AccountInfoFragment();
            FragmentHelper.getInstance().changeFragment(mainActivity,accountInfoFragment, R.id.activity_main_flContent);

        }
        else{
            SingDialog singDialog=new SingDialog();
            singDialog.show(mainActivity.getSupportFragmentManager(),"SingDialog");
            // Registered after show(). On dismiss the header is reloaded whether or not sign-in
            // took place.
            singDialog.setOnDismissListener(this);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loadProfile();
    }
}
