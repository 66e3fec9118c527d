/*
 * A dialog where the user types a star amount to bet on a match. onStart fills the labels from the
 * fragment arguments and the User balance, then wires the buttons and a text watcher. The watcher
 * reformats each edit and stores the parsed amount in the field's tag. Confirm validates that tag,
 * shows the progress bar and passes the amount to the bet listener, leaving the dialog open.
 * Cancel dismisses the dialog and then notifies the cancel listener.
 */
package com.belvalio.app.livescore.dialogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDialogFragment;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.Formater;

public class BetStarMatchDialog extends ContentDialogFragment implements View.OnClickListener,TextWatcher{
	private Button btCancel;
	private Button btConfirm;
	private ProgressBar prbLoading;
	private TextView tvTitleDialog;
	private TextView tvTitle;
	private TextView tvBet;
	private EditText edtBet;
	private TextView tvBalance;
	private TextView tvCountBet;

	/**
	 * Both listeners are optional. Each is checked for null before it is called, so an unset one
	 * simply skips its callback.
	 */
	private OnBetValuesListner onBetValuesListner;
	private OnCancelBetListner onCancelBetListner;

	public interface OnCancelBetListner{
		void onCancelBet();
	}
	public interface  OnBetValuesListner{
		void onBetValues(long valueBet);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_dialog_bet,container,false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tvTitleDialog = view.findViewById(R.id.view_dialog_bet_tvTitleDialog);
		tvTitle = view.findViewById(R.id.view_dialog_bet_tvTitle);
		tvBalance = view.findViewById(R.id.view_dialog_bet_tvBalance);
		tvBet = view.findViewById(R.id.view_dialog_bet_tvBet);
		edtBet = view.findViewById(R.id.view_dialog_bet_edtBet);
		btCancel = view.findViewById(R.id.view_dialog_bet_btCance);
		tvCountBet = view.findViewById(R.id.view_dialog_bet_tvCountStar);
		btConfirm = view.findViewById(R.id.view_dialog_bet_btConfirm);
		prbLoading = view.findViewById(R.id.view_dialog_bet_prbLoading);

		// Focusing the amount field and setting SOFT_INPUT_STATE_VISIBLE opens the keyboard as the
		// dialog appears.
		edtBet.requestFocus();

		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		btConfirm.setOnClickListener(this);
		btCancel.setOnClickListener(this);

		ThreeBounce threeBounce = new ThreeBounce();
		threeBounce.setColor(Color.parseColor("#ff0099cc"));
		threeBounce.start();
		prbLoading.setIndeterminateDrawable(threeBounce);

		// Removing the watcher before adding it keeps only one registered each time onStart runs
		// again.
		edtBet.removeTextChangedListener(this);
		edtBet.addTextChangedListener(this);

		// Title_Bet and Title are read as plain text, Bet as HTML, and Count_Bet as the amount
		// already staked. Without arguments the labels keep their layout text.
		Bundle params = getArguments();
		if(params != null){
			String titleBet = params.getString("Title_Bet","");
			String title = params.getString("Title","");
			String bet = params.getString("Bet");
			long countBet = params.getLong("Count_Bet", 0);

			User user = User.getInstance();
			Formater formater = Formater.getInstance();

			tvTitleDialog.setText(titleBet);
			tvTitle.setText(title);
			tvBet.setText(Html.fromHtml(bet), TextView.BufferType.SPANNABLE);
			tvBalance.setText(getString(R.string.text_label_balance) +":" +formater.formatNumber(user.getCountStar())+" ☆");

			// The already-staked line appears only for a positive amount. For example, Count_Bet
			// 500 shows it, while 0 or a missing key leaves its layout visibility unchanged.
			if(countBet>0){
				tvCountBet.setText("Beted: " + formater.formatNumber(countBet)+ " ☆");
				tvCountBet.setVisibility(View.VISIBLE);
			}
		}

	}
	public void setOnBetValuesListner(OnBetValuesListner onBetValuesListner){
		this.onBetValuesListner = onBetValuesListner;
	}
	public void setOnCancelBetListner(OnCancelBetListner onCancelBetListner){
		this.onCancelBetListner = onCancelBetListner;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.view_dialog_bet_btCance:
				dismiss();
				if(onCancelBetListner != null){
					onCancelBetListner.onCancelBet();
				}
				break;
			case R.id.view_dialog_bet_btConfirm:
				// The cast below relies on checkDataInput having found a non-null tag of at least
				// 100.
				if (checkDataInput()){
					// The progress bar stays visible after this. The dialog neither hides it nor
					// dismisses itself here, leaving that to whoever receives onBetValues.
					prbLoading.setVisibility(View.VISIBLE);
					long iBet = (long) edtBet.getTag();
					if(onBetValuesListner != null){
						onBetValuesListner.onBetValues(iBet);
					}
				}
				break;
		}
	}

	/**
	 * Validation reads the amount from the tag, not the text, so formatting characters never
	 * matter. A missing tag (empty or unparsable input) or an amount under 100 sets an error and
	 * returns false. For example, 99 fails and 100 passes.
	 */
	private boolean checkDataInput() {
		boolean check = true;
		if(edtBet.getTag() != null){
			long countBet = (long)edtBet.getTag();
			if(countBet < 100){
				check = false;
				edtBet.setError("So sao dat pha phai lon hon 100");
			}
		}
		else{
			check = false;
			edtBet.setError(getString(R.string.text_msg_error_no_data_input));
		}

		return check;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The watcher is detached while the text is rewritten, because setText would otherwise
		// trigger afterTextChanged again and recurse. It is reattached at the end whether parsing
		// succeeds or fails.
		edtBet.removeTextChangedListener(this);
		String input = s.toString();
		try{
			// Dot and comma separators are stripped before parsing, so "12.345" and "12,345" both
			// become 12345. That value is then shown in locale format and stored in the tag as a
			// Long.
			long countInput = Long.parseLong(input.replace(".", "").replaceAll("/.", "").replaceAll(",", ""));
			Formater formater = Formater.getInstance();
			edtBet.setText(formater.formatNumberByLocale(countInput));
			edtBet.setTag(countInput);
			// Moving the cursor to the end keeps new typing after the reformatted text.
			edtBet.setSelection(edtBet.getText().length());
		}
		catch(Exception e){
			e.printStackTrace();
			// An empty or unreadable field holds no amount, so confirming asks for one.
			edtBet.setTag(null);
		}
		edtBet.addTextChangedListener(this);
	}

}
