/*
 * Top bar for the live score screen: a row of filter and action buttons, plus a badge showing the
 * count from NotificationManager. Clicks on the row's children come to onClick, which toggles or
 * selects buttons, opens the notification dialog, or forwards the view to the base class's item
 * listener. The flag or time filter picked is stored in StateHelper and put back in onResume. The
 * notification receiver is registered in onResume and unregistered in onPause and onDestroy, so
 * the badge only updates while the fragment is resumed.
 */
package com.belvalio.app.livescore.fragments.actionbar;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.dialogs.NotificationDialog;
import com.belvalio.app.livescore.manager.NotificationManager;
import com.belvalio.app.livescore.models.NotificationSever;
import com.belvalio.app.livescore.receives.NotificationReceiver;
import com.belvalio.app.livescore.services.MyGcmListenerService;
import com.belvalio.app.livescore.utils.StateHelper;
import com.belvalio.app.livescore.utils.ViewSelector;

public class LiveScoreActiobarFragment extends ActionbarFragment implements NotificationReceiver.OnReceiveNotificationListener{

    /**
     * Key for the selected filter button in StateHelper; written by onCreate and checkSelected,
     * read by onResume.
     */
    private static final String KEY_VIEW_FILTER_SELECTED="View_Filter_Selected";
    private StateHelper stateHelper;
    private LinearLayout llMain;
    private TextView tvCountNotification;
    private NotificationReceiver notificationReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on a fresh creation and on one from saved state alike. It clears the stored filter
        // selection so a new or recreated screen starts with no filter selected, as its list does.
        stateHelper=StateHelper.getInstance(getContext());
        stateHelper.putView(KEY_VIEW_FILTER_SELECTED,null);
        // Made once here and calls back onReceiveNotification; it only listens between onResume
        // and onPause.
        notificationReceiver=new NotificationReceiver();
        notificationReceiver.setOnReceiveNotificationListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_actionbar_live_sore,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        llMain= view.findViewById(R.id.fragment_actionbar_live_score_llMain);
        tvCountNotification=view.findViewById(R.id.fragment_actionbar_live_score_tvCountNotification);

       // Every child of the row gets this fragment as click listener, so a button added to the
       // layout lands in onClick with no further wiring.
       for (int i=0;i<llMain.getChildCount();i++){
           View viewChild=llMain.getChildAt(i);
           viewChild.setOnClickListener(this);

       }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed before listening resumes, so notifications that arrived while paused are
        // counted.
        checkWatchedNotification();

        IntentFilter intentFilter=new IntentFilter(MyGcmListenerService.ACTION_NOTIFICATION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(notificationReceiver,intentFilter);

        // Null after a fresh onCreate or after a filter was toggled off. The search button is
        // clicked again, so onClick hands it to the item listener once more; any other stored view
        // is only marked selected, and the listener is not called.
        View viewSelect=stateHelper.getView(KEY_VIEW_FILTER_SELECTED);
        if (viewSelect!=null){
            switch (viewSelect.getId()){
                case  R.id.fragment_actionbar_live_score_ibtSearch:
                    viewSelect.performClick();
                    break;
                default:
                    ViewSelector.setViewSelect(llMain,viewSelect);

            }

        }
    }

    private void checkWatchedNotification() {

        NotificationManager notificationManager=NotificationManager.getInstance();
        int watchedNotification=notificationManager.getCountNotificationWatched();

        // A count of 3 shows "3"; zero or less hides the badge as INVISIBLE, which keeps its place
        // in the layout.
        if (watchedNotification>0){
            tvCountNotification.setVisibility(View.VISIBLE);
            tvCountNotification.setText(String.valueOf(watchedNotification));

        }else {
            tvCountNotification.setVisibility(View.INVISIBLE);
            tvCountNotification.setText("");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notificationReceiver);
    }

    @Override
    protected String titleActionbar() {
        return "Live Score";
    }

    @Override
    protected int iconHomeActionbar() {
        return R.drawable.ic_actionbar_live_sore_home;
    }

    @Override
    public void onClick(View v) {

        // Flag and time toggle through checkSelected; the notification button clears the badge,
        // opens the dialog and returns without calling the item listener; any other child is
        // marked selected in the row.
        switch (v.getId()){

            case R.id.fragment_actionbar_live_score_ibtFlag:
                checkSelected(llMain,v);
                break;
            case R.id.fragment_actionbar_live_score_ibtTime:
                checkSelected(llMain,v);
                break;
            case R.id.fragment_actionbar_live_score_ibtNotification:
                tvCountNotification.setText("");
                tvCountNotification.setVisibility(View.INVISIBLE);
                NotificationDialog notificationDialog=new NotificationDialog();
                notificationDialog.show(getChildFragmentManager(),"NotificationDialog");
                return;

            default:
                ViewSelector.setViewSelect(llMain,v);


        }

        if (onItemClickListener!=null) {
            onItemClickListener.onItemActionbarClick(v);
        }
    }

    /**
     * A second click on the selected button deselects it and clears the stored filter; otherwise
     * it becomes the row's selection and is stored for onResume.
     */
    private void checkSelected(ViewGroup viewGroup, View v) {
        if (v.isSelected()){
            v.setSelected(false);
            stateHelper.putView(KEY_VIEW_FILTER_SELECTED,null);
        }else {
            ViewSelector.setViewSelect(viewGroup,v);
            stateHelper.putView(KEY_VIEW_FILTER_SELECTED,v);
        }
    }

    @Override
    public void onReceiveNotification(final NotificationSever notificationSever) {
        // The notification passed in is not used; only the watched count is read again.
        checkWatchedNotification();
    }
}
