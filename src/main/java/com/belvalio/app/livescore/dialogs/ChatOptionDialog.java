/*
 * A dialog opened on a chat entry that transfers an amount to that entry's user and, for two fixed
 * account names only, adds a chat block. The amount field reformats itself as the user types and
 * keeps the parsed value in its tag. OK reads that tag, refuses a transfer to oneself and sends
 * the request through the shared DataManager. onLoadDataComplete maps the returned status to a
 * message, shows it in an alert and closes the dialog only on success. Blocking sends its own
 * request and closes immediately.
 */
package com.belvalio.app.livescore.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDialogFragment;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.Chat;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.Formater;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.HashMap;

public class ChatOptionDialog extends ContentDialogFragment implements View.OnClickListener,OnLoadDataCompleteListener,TextWatcher
{

    private Button btBlock;
    private EditText edtAmount;
    private EditText edtContentBlock;
    private TextView title;
	private TextView titleblock;
	/**
	 * Must be set through setChat before the dialog starts, because onStart and the button
	 * handlers read it without a null check.
	 */
	private Chat chat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	public void setChat(Chat chat){
		this.chat = chat;
	}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dialog_chat_option,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.view_dialog_chat_option_tvTitle);
		titleblock = view.findViewById(R.id.view_dialog_chat_option_titleBlock);
        edtAmount = view.findViewById(R.id.view_dialog_chat_option_edtAmount);
		edtContentBlock = view.findViewById(R.id.view_dialog_chat_option_edtContentBlock);
        view.findViewById(R.id.view_dialog_chat_option_btOk).setOnClickListener(this);
        view.findViewById(R.id.view_dialog_chat_option_btCancel).setOnClickListener(this);
        btBlock = view.findViewById(R.id.view_dialog_chat_option_btBlock);
        btBlock.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
		User user = User.getInstance();
		// Only the two listed account names see the block title, text field and button. For every
		// other user these keep their layout visibility.
		if(user.getName().equals("0900000001") || user.getName().equals("100000000000001")){
			titleblock.setVisibility(View.VISIBLE);
			edtContentBlock.setVisibility(View.VISIBLE);
			btBlock.setVisibility(View.VISIBLE);
		}

        title.setText(getString(R.string.text_lable_transfer) + " @ " +chat.getName());
		titleblock.setText("BLOCK "+" @ " +chat.getName());
		// The block field is prefilled with the chat message, but addBlockChat sends chat.getMsg()
		// rather than this field's text.
		edtContentBlock.setText(chat.getMsg());
        // Removing the watcher before adding it keeps a single one registered across repeated
        // onStart calls.
        edtAmount.removeTextChangedListener(this);
        edtAmount.addTextChangedListener(this);
        edtAmount.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_dialog_chat_option_btOk:
                // The tag holds the parsed amount, and null means the field is empty or not a
                // number.
                if(edtAmount.getTag() == null){
                    edtAmount.setError(getString(R.string.text_msg_error_no_data_input));
                    break;
                }
                long count = (long) edtAmount.getTag();
                checkTranfer(count);
                break;
			case R.id.view_dialog_chat_option_btBlock:
				addBlockChat(chat.getSDT(),chat.getName(),chat.getMsg());
				// The dialog closes right after sending, so the Add_BlockChat reply dismisses only
				// if the fragment is still attached.
				dismiss();
				break;
            case R.id.view_dialog_chat_option_btCancel:
                dismiss();
                break;
        }
    }
    private void checkTranfer(long count){
        User user = User.getInstance();
        // A transfer to oneself is refused locally by comparing the current user name with the
        // chat's SDT, and no request is sent.
        if(user.getName().equals(chat.getSDT())){
            Toast.makeText(getContext(),R.string.text_error_tranfer_for_yourself, Toast.LENGTH_SHORT).show();
        }
        else{
           tranfer(chat.getSDT(),String.valueOf(count));
        }
    }
	/**
	 * Sends an Add_BlockChat request naming the current user as sender, with the chat's SDT,
	 * display name and message. The result arrives in onLoadDataComplete.
	 */
	private void addBlockChat(String userName,String nameDisplay,String content){
		User user = User.getInstance();
		String sender = user.getName();
		DataManager dataManager = DataManager.getIntance();
		HashMap<String, String> params;
		DataRequest requestData;
		params = new HashMap<>();
		requestData = new DataRequest();
		params.put("usersend", sender);
		params.put("user_name", userName);
		params.put("display_name",nameDisplay);
		params.put("msg",content);

		requestData.setMethodName(MethodRequest.Add_BlockChat);
		requestData.setParamst(params);
		// The DataManager instance is shared, so setting the listener here sends its next reply to
		// this dialog.
		dataManager.setOnLoadDataCompleteListener(this);
		dataManager.loadDataSever(requestData);

	}
	/**
	 * The amount goes out as a decimal string (5000 becomes "5000"), together with the sender and
	 * receiver names.
	 */
	private void tranfer(String receiver,String strAmount){
		User user = User.getInstance();
		String sender = user.getName();
		DataManager dataManager = DataManager.getIntance();
		HashMap<String, String> params;
		DataRequest requestData;
		params = new HashMap<>();
		requestData = new DataRequest();
		params.put("UserName_Chuyen", sender);
		params.put("UserName_Nhan", receiver);
		params.put("SoTien", strAmount);

		requestData.setMethodName(MethodRequest.wsFootBall_ChuyenKhoan);
		requestData.setParamst(params);
		dataManager.setOnLoadDataCompleteListener(this);
		dataManager.loadDataSever(requestData);
	}
	@Override
	public void onLoadDataComplete(MethodRequest method, Object data) {
		// Replies with no data, or that arrive after the fragment is detached, are ignored, so no
		// alert is built without a context.
		if(data != null && isAdded()){
			switch (method){
				case Add_BlockChat:
					dismiss();
					break;
				case wsFootBall_ChuyenKhoan:
					// The transfer reply is cast to an Integer status code.
					Integer status = (Integer)data;
					int idtextNotification = checkComplete(status);
					showDialogNotifiaction(idtextNotification);
					// Only the success message closes this dialog. Any error leaves it open for
					// another amount, with the alert shown above it.
					if(idtextNotification == R.string.text_msg_transfer_money_success){
						dismiss();
					}
					break;
			}
		}
	}
	private void showDialogNotifiaction(int idMsg){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.text_title_notification);
		builder.setMessage(idMsg);
		// The single OK button has no handler, so it only closes the alert.
		builder.setNegativeButton(R.string.text_label_ok,null);
		builder.show();
	}
	// Maps the transfer status code returned by the server to a message resource.
	private int checkComplete(int status){
		// Any status not listed below counts as success. For example, 0 or 1 map to the success
		// message, while -5 maps to the balance error.
		int idMessage = R.string.text_msg_transfer_money_success;
		switch (status){
			case -7:
				idMessage = R.string.text_error_transfer_money_unit;
				break;
			case -8:
				idMessage = R.string.text_error_transfer_money_balance_over1;
				break;
			case -9:
				idMessage = R.string.text_error_transfer_money_no_prediction;
				break;
			case -6:
				idMessage = R.string.text_error_transfer_money_not_positive;
				break;
			case -5:
				idMessage = R.string.text_error_transfer_money_balance;
				break;
			case -4:
				idMessage = R.string.text_error_transfer_money_not_existed;
				break;
		}
		return idMessage;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This dialog reformats in onTextChanged, while the bet dialog does it in
		// afterTextChanged. The watcher is detached so setText does not fire it again, and it is
		// reattached after either outcome.
		edtAmount.removeTextChangedListener(this);
        String input = s.toString();
        try{
            // "1.500" and "1,500" both parse to 1500. An empty field, or text with other
            // characters, throws and clears the tag.
            long countInput = Long.parseLong(input.replace(".", "").replaceAll("/.", "").replaceAll(",", ""));
			Formater formater = Formater.getInstance();
            edtAmount.setText(formater.formatNumberByLocale(countInput));
            edtAmount.setTag(countInput);
            edtAmount.setSelection(edtAmount.getText().length());
        }
        catch(Exception e){
            e.printStackTrace();
            edtAmount.setTag(null);
        }
        edtAmount.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
