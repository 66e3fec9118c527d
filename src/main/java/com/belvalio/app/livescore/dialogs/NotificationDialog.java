/*
 * Shows stored notifications in a RecyclerView whose adapter shares typeObjectList, so every
 * change is an edit of that list followed by notifyDataSetChanged. Each onStart loads the list
 * from the NotificationManager singleton and resets the watched count to 0. While resumed, local
 * broadcasts reach NotificationReceiver and new items are added at the top. Clear-all and per-row
 * delete remove items both from the manager and from the list. A tap on a match row opens its
 * detail fragment in the main activity. checkNotification shows the empty label after each change.
 */
package com.belvalio.app.livescore.dialogs;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDialogFragment;
import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.adapters.NotificationsRecyclerViewAdapter;
import com.belvalio.app.livescore.fragments.content.DetailMatchFragment;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.NotificationManager;
import com.belvalio.app.livescore.models.NotificationMatch;
import com.belvalio.app.livescore.models.NotificationSever;
import com.belvalio.app.livescore.receives.NotificationReceiver;
import com.belvalio.app.livescore.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationDialog extends ContentDialogFragment
        implements NotificationManager.OnLoadNotificationsCompleteListener,
        View.OnClickListener, OnItemRecyclerViewClickListener, NotificationReceiver.OnReceiveNotificationListener {
    private NotificationsRecyclerViewAdapter adapter;
    /**
     * The adapter holds this same instance, so it is only cleared, filled or edited and never
     * reassigned, or the adapter would stop seeing changes.
     */
    private List<TypeObject> typeObjectList;
    private TextView tvNoNotification;
    private NotificationReceiver notificationReceiver;

    public NotificationDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeObjectList = new ArrayList<>();
        // Built in onCreate so the list, adapter and receiver exist before any load or broadcast
        // callback and outlive view recreation.
        adapter = new NotificationsRecyclerViewAdapter(getContext(), typeObjectList);
        adapter.setOnItemRecyclerViewClickListener(this);
        notificationReceiver = new NotificationReceiver();
        notificationReceiver.setOnReceiveNotificationListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clear-all is the only view given this click listener, which is why onClick does not
        // check the id.
        view.findViewById(R.id.fragment_dialog_notifcations_tvClearAll).setOnClickListener(this);
        tvNoNotification = view.findViewById(R.id.fragment_dialog_notifcations_tvNoNotification);
        RecyclerView rcvContent = view.findViewById(R.id.fragment_dialog_notifcations_rcvContent);
        rcvContent.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rcvContent.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        NotificationManager notificationManager = NotificationManager.getInstance();
        // The result comes back through onLoadNotificationsComplete. The watched count is then
        // reset to 0, on every start of the dialog.
        notificationManager.getListNotification(this);
        notificationManager.setNotificationWatched(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("com.belvalio.app.livescore.NOTIFICATION");
        // Registered in onResume and unregistered in onPause, so live items arrive only while the
        // dialog is in the foreground.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(notificationReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onLoadNotificationsComplete(List<NotificationSever> listNotification) {
        // Clearing before addAll replaces the contents, so reloading on each start does not
        // duplicate entries.
        typeObjectList.clear();
        typeObjectList.addAll(listNotification);
        adapter.notifyDataSetChanged();
        checkNotification();
    }

    @Override
    public void onClick(View v) {
        NotificationManager notificationManager = NotificationManager.getInstance();
        notificationManager.deleteAllNotification();
        typeObjectList.clear();
        adapter.notifyDataSetChanged();
        checkNotification();
    }

    private void checkNotification() {
        // An empty list shows the label; otherwise it is set to GONE and takes no layout space.
        if (typeObjectList.size() == 0) {
            tvNoNotification.setVisibility(View.VISIBLE);
        } else {
            tvNoNotification.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        switch (typeObject.getType()) {
            case -2:
                switch (view.getId()) {
                    case R.id.row_recycler_view_notification_match_vMain:
                        // Opening a match needs the item to be a NotificationMatch and the host
                        // activity to be a MainActivity. Its code is passed under "Ma_Tran", and
                        // this dialog is not dismissed.
                        NotificationMatch notificationMatch = (NotificationMatch) typeObject;
                        Bundle bundle = new Bundle();
                        bundle.putString("Ma_Tran", notificationMatch.getMaTran());
                        DetailMatchFragment detailMatchFragment = new DetailMatchFragment();
                        detailMatchFragment.setArguments(bundle);
                        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
                        MainActivity mainActivity = (MainActivity) getActivity();
                        fragmentHelper.changeFragment(mainActivity.getSupportFragmentManager(),
                                detailMatchFragment, R.id.activity_main_flContent);
                        checkNotification();
                        break;
                    case R.id.row_recycler_view_notification_match_ibtDelete:
                        deleteNotification(typeObject);
                        checkNotification();
                        break;
                    default:
                        checkNotification();
                        break;
                }
                break;
            case -1:
                switch (view.getId()) {
                    case R.id.row_recycler_view_notification_news_ibtDelete:
                        deleteNotification(typeObject);
                        break;
                }
                // falls through to refresh the empty-state label
            default:
                checkNotification();
                break;
        }
    }

    private void deleteNotification(TypeObject typeObject) {
        // The item is cast to NotificationSever, removed from the manager, then removed from the
        // list by equality.
        NotificationManager notificationManager = NotificationManager.getInstance();
        NotificationSever notificationSever = (NotificationSever) typeObject;
        notificationManager.deleteNotification(notificationSever);
        typeObjectList.remove(notificationSever);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveNotification(NotificationSever notificationSever) {
        // Inserted at index 0 so the newest notification appears at the top. A broadcast of any
        // other type carries no notification and, as on loading, is not listed.
        if (notificationSever != null) {
            typeObjectList.add(0, notificationSever);
        }
        adapter.notifyDataSetChanged();
        checkNotification();
    }
}
