/*
 * A chat room screen that keeps its message list current by polling and lets a logged-in user post
 * messages and open options on them. onStart takes the list from the cache when a cached copy
 * exists, otherwise from the server through getListChat. Every list reply lands in
 * onLoadDataComplete, which refills typeObjectList, the adapter's backing list, and posts the next
 * poll on handler, which calls run. Sending first appends the message locally in addMsg and then
 * posts it with sendMsg; the send reply clears the input box. Swipe refresh, the actionbar reload
 * button and the poll timer all end in the same getListChat call.
 */
package com.belvalio.app.livescore.fragments.content;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.adapters.ChatRecyclerViewAdapter;
import com.belvalio.app.livescore.dialogs.ChatOptionDialog;
import com.belvalio.app.livescore.dialogs.LoadingDialog;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.fragments.actionbar.ChatRoomActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.Chat;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.Device;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.utils.TimeHelper;
import com.belvalio.app.livescore.webservices.MethodRequest;

import hotchemi.android.rate.AppRate;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRoomFragment extends ContentFragment implements OnLoadDataCompleteListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnItemRecyclerViewClickListener, Runnable, View.OnFocusChangeListener {

    private RecyclerView rcvContent;
    private ChatRecyclerViewAdapter adapter;
    private DataManager dataManager;

    private EditText edtMsg;
    /**
     * False until the first list reply has scrolled to the newest message. Later replies leave the
     * scroll position alone, so a reader looking at older messages is not pulled down.
     */
    private boolean isScrollBottom;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shown in onStart, then dismissed and set to null by the first non-null list reply, so it
     * covers only the initial load.
     */
    private LoadingDialog loadingDialog;

    /**
     * Runs this fragment itself as a Runnable; each run only reloads the list.
     */
    private Handler handler;
    private List<TypeObject> typeObjectList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeObjectList = new ArrayList<>();
        adapter = new ChatRecyclerViewAdapter(getContext(), typeObjectList);
        dataManager = DataManager.getIntance();
        handler = new Handler();
        isScrollBottom = false;
        ((MainActivity) activity).onFragmentSelected(4);
        loadingDialog = new LoadingDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_room, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtMsg = view.findViewById(R.id.fragment_chat_room_edtMsg);
        refreshLayout = view.findViewById(R.id.fragment_chat_room_swiperefresh);
        view.findViewById(R.id.fragment_chat_room_btSend).setOnClickListener(this);
        rcvContent = view.findViewById(R.id.fragment_chat_room_rcvContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        edtMsg.setOnFocusChangeListener(this);
        adapter.setOnItemRecyclerViewClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        if (loadingDialog != null)
            loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
        DataManager dataManager = DataManager.getIntance();
        // Looks up the chat list in the DataManager cache under the method name. When a copy is
        // found, it is loaded with this fragment as listener, so onLoadDataComplete fills the list
        // and starts polling.
        String sListChat = dataManager.getStringFromCache(MethodRequest.Get_List_Chat.toString(), null);
        if (sListChat == null)
            getListChat();
        else {
            dataManager.loadDataFromCache(MethodRequest.Get_List_Chat, this);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The first poll runs 5 s after resuming, and each list reply that comes while resumed
        // schedules the next one 15 s later. onPause removes the pending run, so nothing polls
        // while paused.
        handler.postDelayed(this, 5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        OtherUtils otherUtils = OtherUtils.getInstance();
        otherUtils.removeCallbacksHanler(handler, this);
    }

    private void getListChat() {
        // The spinner is switched on here and switched off at the end of every reply in
        // onLoadDataComplete, whatever the method or data.
        refreshLayout.setRefreshing(true);
        Device.getInstance(getActivity()).getMacAddress();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        requestData.setMethodName(MethodRequest.Get_List_Chat);
        requestData.setParamst(paramst);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * Posts the message with the user's login name, display name and avatar, and uses the device
     * MAC address for both sHash and sMac. The text is URL-encoded as UTF-8. An exception before
     * loadDataSever is printed and nothing is sent, although addMsg has already shown the message
     * locally.
     */
    private void sendMsg(String msg) {
        try {
            User user = User.getInstance();
            DataRequest requestData = new DataRequest();
            HashMap<String, String> paramst = new HashMap<>();
            String sHash = Device.getInstance(getActivity()).getMacAddress();
            paramst.put("user", user.getName());
            paramst.put("msg", URLEncoder.encode(msg, "UTF-8"));
            paramst.put("avatar", user.getAvata());
            paramst.put("name", user.getNameDisplay());
            paramst.put("key", "YOUR_CHAT_API_KEY");
            paramst.put("sHash", sHash);
            paramst.put("sMac", sHash);
            requestData.setMethodName(MethodRequest.Add_List_Chat_New);
            requestData.setParamst(paramst);
            dataManager.setOnLoadDataCompleteListener(this);
            dataManager.loadDataSever(requestData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        return new ChatRoomActionbarFragment();
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_actionbar_chat_room_ibtReview:
                AppRate.with(getContext()).showRateDialog(getActivity());
                break;
            case R.id.fragment_actionbar_chat_room_ibtReLoad:
                getListChat();
                break;

        }
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        if (data != null) {
            switch (method) {
                case Get_List_Chat:
                    List<TypeObject> listData = (List<TypeObject>) data;
                    // An empty reply keeps the current items rather than blanking the room. A
                    // non-empty reply replaces them all, including messages added by addMsg, which
                    // then show only if the server returns them.
                    if (listData.size() > 0) {
                        typeObjectList.clear();
                        typeObjectList.addAll(listData);
                        adapter.notifyDataSetChanged();
                    }
                    if (!isScrollBottom) {
                        // Example: with 40 messages this scrolls to index 39, the newest.
                        rcvContent.scrollToPosition(typeObjectList.size() - 1);
                        isScrollBottom = true;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // keep a single pending poll
                    handler.removeCallbacks(this);
                    // Polling continues only after a non-null list reply that comes while the room
                    // is resumed. A null reply stops it until the next resume, swipe refresh or
                    // reload tap.
                    if (isResumed())
                        handler.postDelayed(this, 15000);
                    break;
                // Only a non-null send reply clears the box, so after a failure the typed text
                // stays for another try. Moving focus to the list makes the box lose focus, and
                // onFocusChange then hides the keyboard.
                case Add_List_Chat_New:
                    edtMsg.setText("");
                    edtMsg.setTextIsSelectable(false);
                    rcvContent.requestFocus();
                    break;
            }
        }
        // Runs for every reply, including null ones and send replies, so the refresh spinner does
        // not stay on after an answer.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_chat_room_btSend:
                String textMsg = edtMsg.getText().toString();
                // An empty box only shows a toast. Text from a user who is not logged in opens the
                // login dialog instead of being sent.
                if (textMsg != null && !textMsg.isEmpty()) {
                    User user = User.getInstance();
                    if (user.isDangNhap())
                        addMsg(textMsg, user);
                    else showDialogLogin();
                } else {
                    Toast.makeText(activity, R.string.text_msg_no_data, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    /**
     * Shows the message at once as a type -3 Chat item built from the user and device, stamped
     * with the current time in seconds. It then scrolls to the item and only afterwards sends it.
     * The next non-empty list reply replaces the item with the server's copy.
     */
    private void addMsg(String msg, User user) {
        Chat chat = new Chat();
        Device device = Device.getInstance(getContext());
        TimeHelper timeHelper = TimeHelper.getInstance();

        chat.setAvata(user.getAvata());
        chat.setMACAdress(device.getMacAddress());
        chat.setTime(timeHelper.converTimeToTimeNatural(System.currentTimeMillis() / 1000));
        chat.setMsg(msg);
        chat.setName(user.getNameDisplay());
        chat.setSDT(user.getName());
        chat.setType(-3);
        typeObjectList.add(chat);
        adapter.notifyDataSetChanged();
        rcvContent.scrollToPosition(typeObjectList.size() - 1);
        sendMsg(msg);
    }

    @Override
    public void onRefresh() {


        getListChat();
    }

    public void showDialogLogin() {
        SingDialog singDialog = new SingDialog();
        singDialog.show(getChildFragmentManager(), "SingDialog");
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        // Items of type -3 and -2 both open the option dialog, and checkChatOption casts the item
        // to Chat, so only Chat objects may carry these types. Items of any other type are
        // ignored.
        switch (typeObject.getType()) {
            case -3:
                checkChatOption(typeObject);
                break;
            case -2:
                checkChatOption(typeObject);
                break;
        }
    }

    private void checkChatOption(TypeObject typeObject) {
        User user = User.getInstance();
        if (user.isDangNhap()) {
            Chat chat = (Chat) typeObject;
            ChatOptionDialog chatOptionDialog = new ChatOptionDialog();
            chatOptionDialog.setChat(chat);
            chatOptionDialog.show(getChildFragmentManager(), "ChatOptionDialog");
        } else {
            showDialogLogin();
        }
    }

    /**
     * Handler callback for polling. Each run sends one list request, and the reply decides whether
     * another run is posted.
     */
    @Override
    public void run() {
        getListChat();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.fragment_chat_room_edtMsg) {
            // Hides the soft keyboard whenever the message box loses focus.
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
