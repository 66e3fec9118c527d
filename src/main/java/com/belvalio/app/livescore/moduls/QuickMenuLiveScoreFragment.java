/*
 * Fills a given ViewGroup with one tappable item per league, each showing a logo and a name. The
 * league list comes from DataManager's "Quick_Menu" cache when present, or else from a server
 * request whose reply arrives in onLoadDataComplete. Each item view carries its LeagueSoccer as
 * its tag, so a click recovers the league without an index lookup. A click stores the view in
 * StateHelper, marks it selected within the group and passes the league to the listener. init must
 * run before any click, and with no listener set, clicks change nothing.
 */
package com.belvalio.app.livescore.moduls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.LeagueSoccer;
import com.belvalio.app.livescore.utils.StateHelper;
import com.belvalio.app.livescore.utils.ViewSelector;
import com.belvalio.app.livescore.utils.VolleyImageLoader;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Not an Android Fragment: a helper that builds views into a container owned by its caller.
 */
public class QuickMenuLiveScoreFragment implements OnLoadDataCompleteListener, View.OnClickListener {
    private Context context;
    private ViewGroup viewGroup;
    private StateHelper stateHelper;
    private OnItemQuickMenuClickListener itemClick;

    /**
     * StateHelper is fetched once here and later keeps the last clicked item view.
     */
    public QuickMenuLiveScoreFragment(Context context) {
        this.context = context;
        stateHelper = StateHelper.getInstance(context);
    }

    /**
     * The group is kept for inflating items, adding them and updating selection on clicks.
     */
    public void init(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;

        List<LeagueSoccer> listItemMenu = (List<LeagueSoccer>) DataManager.getIntance().getData("Quick_Menu");
        if (listItemMenu == null) {
            loadData();
        } else {
            // Cached lists are shown in their stored order; only lists fetched from the server are
            // sorted first.
            initToView(listItemMenu);
        }
    }

    public void setOnItemTournamentClickListener(OnItemQuickMenuClickListener itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Sends an empty parameter map, so the request is named by its method alone.
     */
    private void loadData() {
        DataManager dataManager = DataManager.getIntance();
        DataRequest dataRequest = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        dataRequest.setParamst(paramst);
        dataRequest.setMethodName(MethodRequest.wsFootBall_Menu_ChonNhanh);
        // Registers this object as DataManager's listener; its reply is handled in
        // onLoadDataComplete.
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(dataRequest);
    }

    /**
     * Replies for any other method are ignored, and a null reply leaves the group empty.
     */
    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        switch (method) {
            case wsFootBall_Menu_ChonNhanh: {
                if (data != null) {
                    List<LeagueSoccer> listItemMenu = (List<LeagueSoccer>) data;
                    // Sorts in place by LeagueSoccer's natural order, so the list object from the
                    // reply is itself reordered.
                    Collections.sort(listItemMenu);
                    initToView(listItemMenu);
                }
                break;
            }
        }
    }

    /**
     * Items get ids counting up from one: three leagues give item ids 1, 2 and 3.
     */
    private void initToView(List<LeagueSoccer> listItemMenu) {
        int idView = 0;
        for (LeagueSoccer league : listItemMenu) {
            // Inflated with attachToRoot false so the layout params come from the group but the
            // view can be set up before addView.
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_quick_menu, viewGroup, false);

            TextView tvName = itemView.findViewById(R.id.view_quick_menu_tvName);
            NetworkImageView imgLeagueLogo = itemView.findViewById(R.id.view_quick_menu_imvLogo);
            imgLeagueLogo.setImageUrl(league.getLogo(), VolleyImageLoader.getInstance(context).getImageLoader());

            tvName.setText(league.getTenGiai());

            itemView.setTag(league);
            itemView.setOnClickListener(this);

            idView++;
            itemView.setId(idView);

            viewGroup.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClick != null) {
            // Stores the clicked view under "View_Quick_Menu_Selected" before the selection is
            // redrawn and the listener is called.
            stateHelper.putView("View_Quick_Menu_Selected", v);
            ViewSelector.setViewSelect(viewGroup, v);
            LeagueSoccer model = (LeagueSoccer) v.getTag();
            itemClick.onItemQuickMenuClick(viewGroup, v, model);
        }
    }

    /**
     * Gets the group, the clicked item view and its league.
     */
    public interface OnItemQuickMenuClickListener {
        void onItemQuickMenuClick(ViewGroup viewGroup, View view, LeagueSoccer league);
    }

}
