/*
 * Shows a match's comment list and lets a signed-in user post comments and like or dislike them.
 * Every request goes through DataManager with this fragment set as listener just before it is
 * sent, and each reply returns to onLoadDataComplete, which branches on the method. Posting and
 * liking both end by reloading the whole list. The fragment owns listDiscuss, and the adapter
 * shares that same list instance. The match id comes from detailMatchSocre, which is set in the
 * parent class, so nothing loads until that is non-null.
 */
package com.belvalio.app.livescore.fragments.content;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDetailMatchFragment;
import com.belvalio.app.livescore.adapters.DiscussDetailMatchRecyclerViewAdapter;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.Discuss;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.Device;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Giao diện hiển thị danh sách comment của trận đấu
 */
public class DiscussDetailMatchFragment extends ContentDetailMatchFragment
        implements View.OnClickListener, OnLoadDataCompleteListener, View.OnFocusChangeListener, OnItemRecyclerViewClickListener {

    /**
     * Message input, bound in onViewCreated, so onStart and onClick rely on the view already
     * existing.
     */
    private EditText edMsg;
    private DiscussDetailMatchRecyclerViewAdapter adapter;
    /**
     * Same instance handed to the adapter in onCreate; it is only ever changed in place (clear,
     * addAll), because assigning a new list would leave the adapter showing the old one.
     */
    private List<TypeObject> listDiscuss;
    private DataManager dataManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = DataManager.getIntance();
        listDiscuss = new ArrayList<>();
        // Built once per fragment instance, so it outlives view recreation; it is attached to
        // rcvContent again on each onStart.
        adapter = new DiscussDetailMatchRecyclerViewAdapter(getContext(), listDiscuss);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_match_content_discuss, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edMsg = view.findViewById(R.id.fragment_detail_match_content_discuss_edtMsg);
        view.findViewById(R.id.fragment_detail_match_content_discuss_btSend).setOnClickListener(this);
    }

    @Override
    protected int getPosition() {
        return 3;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listener, adapter and focus handling are set again and the list reloaded on every start,
        // so returning to the screen refreshes the comments.
        adapter.setOnItemRecyclerViewClickListener(this);
        rcvContent.setAdapter(adapter);
        edMsg.setOnFocusChangeListener(this);
        loadData();
    }

    private void loadData() {
        // Without match data this does nothing; upDate calls it again once the parent passes new
        // data.
        if (detailMatchSocre != null) {
            String maTran = detailMatchSocre.getMaTran();
            getListDiscuss(maTran);
        }
    }

    @Override
    public void upDate(Bundle paramst) {
        super.upDate(paramst);
        // Runs after super.upDate so it reads the match as the parent class has just left it.
        loadData();
    }

    /**
     * lấy tất cả comment của trận đấu
     *
     * @param maTran mã trận đấu
     */
    private void getListDiscuss(String maTran) {
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        // The match id is the only parameter; the reply is expected to be the full comment list.
        paramst.put("iID_MaTran", maTran);
        requestData.setMethodName(MethodRequest.Get_List_MatchComment);
        requestData.setParamst(paramst);
        // Set right before sending so the reply is routed back to onLoadDataComplete in this
        // fragment.
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * thêm một commnet mới
     *  @param msg số nội dung cần comment
     */
    private void addDiscuss(String msg) {
        // Requires detailMatchSocre to be non-null, which onClick checks before calling this.
        User user = User.getInstance();
        Device device = Device.getInstance(getContext());
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("iID_MaTran", detailMatchSocre.getMaTran());
        paramst.put("msg", msg);
        paramst.put("avatar", user.getAvata());
        paramst.put("display_Name", user.getNameDisplay());
        paramst.put("userName", user.getName());
        paramst.put("key", "YOUR_API_KEY");
        // The device's MAC address is sent as sHash.
        paramst.put("sHash", device.getMacAddress());
        requestData.setMethodName(MethodRequest.Add_List_MatchComment);
        requestData.setParamst(paramst);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * thay đổi cảm xúc của một user đối với comment
     * @param feel cảm xúc: 1 là like, 0 là dislike
     * @param maBinhLuan mã comment được chọn
     */
    public void checkFeel(int feel, String maBinhLuan) {
        User user = User.getInstance();
        OtherUtils otherUtils = OtherUtils.getInstance();
        Device device = Device.getInstance(getContext());
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("iID_MaTran", detailMatchSocre.getMaTran());
        paramst.put("iID_MaBinhLuan", maBinhLuan);
        paramst.put("UserName", user.getName());
        // The flag travels as text: a like sends "1", a dislike sends "0".
        paramst.put("Like_disLike", String.valueOf(feel));
        paramst.put("sHash", device.getMacAddress());
        // pKey is an HMAC-SHA512 digest of the user name and match id joined by "-": user "an" on
        // match "12" digests "an-12".
        String secretKey = otherUtils.hmacSHA512Digest(user.getName() + "-" + detailMatchSocre.getMaTran(), "YOUR_HMAC_KEY".getBytes());
        paramst.put("pKey", secretKey);
        requestData.setMethodName(MethodRequest.Like_DisLike_MatchComment);
        requestData.setParamst(paramst);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled; any other view falls through and is ignored.
        switch (v.getId()) {
            case R.id.fragment_detail_match_content_discuss_btSend:
                String msg = edMsg.getText().toString();

                // getText().toString() does not return null, so only the empty check matters. Text
                // made only of spaces is not empty and is sent. Before the match data arrives the
                // same no-data toast shows and nothing is sent. Login is checked only after both.
                if (msg != null && !msg.isEmpty() && detailMatchSocre != null) {
                    if(checkLogin()){
                        addDiscuss(msg);
                    }
                } else
                    Toast.makeText(getContext(), R.string.text_msg_no_data, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * kiểm tra người dùng đã đăng nhập chưa
     * @return TRUE nếu đã đăng nhập, ngược lại FALSE
     */
    private boolean checkLogin() {
        // Returns false and opens the sign-in dialog when the user is not logged in; callers then
        // simply skip their request.
        boolean isLogin = false;
        User user = User.getInstance();
        if(user.isDangNhap()){
            isLogin = true;
        }else {
            SingDialog singDialog = new SingDialog();
            singDialog.show(getChildFragmentManager(), "SingDialog");
        }
        return isLogin;
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // A null reply is dropped for all three methods, so a failed request leaves the list and
        // input box unchanged.
        if (data != null) {
            switch (method) {
                case Get_List_MatchComment:
                    // Unchecked cast that assumes this method's reply is a list of TypeObject.
                    List<TypeObject> listData = ((List<TypeObject>) data);
                    // Refills the shared list in place so the adapter, which holds the same
                    // reference, sees the new rows.
                    listDiscuss.clear();
                    listDiscuss.addAll(listData);
                    adapter.notifyDataSetChanged();
                    break;
                case Add_List_MatchComment:
                    // A posted comment is not inserted locally; the list is fetched again. Moving
                    // focus to the list takes it from the input box, which fires onFocusChange and
                    // hides the keyboard.
                    getListDiscuss(detailMatchSocre.getMaTran());
                    edMsg.setText("");
                    edMsg.setTextIsSelectable(false);
                    rcvContent.requestFocus();
                    break;
                case Like_DisLike_MatchComment:
                    // Reloads so the changed like or dislike shows in the list.
                    getListDiscuss(detailMatchSocre.getMaTran());
                    break;
            }

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.fragment_detail_match_content_discuss_edtMsg:
                // The keyboard is hidden only when the input box loses focus, never when it gains
                // it.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
        }
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        switch(view.getId()){
            case R.id.row_recycler_view_discuss_ibtLike:
                if(checkLogin()){
                    // Assumes rows carrying these buttons hold Discuss items; their comment id is
                    // sent with feel 1 for like and 0 for dislike.
                    checkFeel(1, ((Discuss) typeObject).getMaBinhLuan());
                }
                break;
            case R.id.row_recycler_view_discuss_ibtDisLike:
                if(checkLogin()){
                    checkFeel(0, ((Discuss) typeObject).getMaBinhLuan());
                }
                break;
        }
    }
}
