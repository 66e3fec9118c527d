/*
 * Top bar with a refresh layout whose title and home image are chosen by constructor: a title text
 * or a string resource, and a home icon resource or an image URL. All four fields go to the saved
 * state and are read back in onCreate, so a fragment recreated through the empty constructor shows
 * the same bar. Clicks on the layout's buttons go to this fragment.
 */
package com.belvalio.app.livescore.fragments.actionbar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;

public class RefreshActionbarFragment extends ActionbarFragment{

    private String strTitle;
    private int idIconHome;
    private String urlImageHome;
    private int idTitle;

    /**
     * Used by the system to recreate the fragment; the fields then come from the saved state.
     */
    public RefreshActionbarFragment() {
    }

    /**
     * Leaves strTitle null, so titleActionbar falls back to the idTitle resource.
     */
    public RefreshActionbarFragment(int idIconHome, int idTitle) {
        this.idIconHome = idIconHome;
        this.idTitle = idTitle;
    }

    public RefreshActionbarFragment(int idIconHome, String strTitle) {
        this.idIconHome = idIconHome;
        this.strTitle = strTitle;
    }

    /**
     * Leaves idIconHome at 0; the URL is handed out through getUrlImageHome instead.
     */
    public RefreshActionbarFragment(String urlImageHome, String strTitle) {
        this.urlImageHome = urlImageHome;
        this.strTitle = strTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            strTitle = savedInstanceState.getString("Str_Title");
            idIconHome = savedInstanceState.getInt("Id_Icon_Home");
            urlImageHome = savedInstanceState.getString("Url_Image_Home");
            idTitle = savedInstanceState.getInt("Id_Title");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("Str_Title", strTitle);
        outState.putInt("Id_Icon_Home", idIconHome);
        outState.putString("Url_Image_Home", urlImageHome);
        outState.putInt("Id_Title", idTitle);
    }

    @Override
    protected String titleActionbar() {
        // A text title wins over a resource id: with strTitle "Live" the bar shows "Live" whatever
        // idTitle holds.
        return strTitle!=null? strTitle:getString(idTitle);
    }

    @Override
    public String getUrlImageHome() {
        return urlImageHome;
    }

    @Override
    protected int iconHomeActionbar() {
        return idIconHome;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_actionbar_refresh,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout llMain= view.findViewById(R.id.fragment_actionbar_refresh_llMain);

        // Checked for null, so a layout without this container only skips the click wiring.
        if (llMain!=null) {

            for (int i = 0; i < llMain.getChildCount(); i++) {
                View viewChild=llMain.getChildAt(i);
                viewChild.setOnClickListener(this);
            }
        }


    }
}
