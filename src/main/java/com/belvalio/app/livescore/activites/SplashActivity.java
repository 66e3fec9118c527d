/*
 * Shows a loading spinner while two data sets are fetched, then opens MainActivity. On resume with
 * a network, loadData starts the tournament list from cache and the quick menu from cache or
 * server, and both report to onLoadDataComplete. isLoadDataComplete lets whichever result arrives
 * second call moveActivity. A ConnectReciver is registered in onResume and unregistered in
 * onPause, and it shows a connection dialog when the network is lost. Separately, onStart checks
 * Google Play services and, if they are available, starts RegistrationIntentService.
 */
package com.belvalio.app.livescore.activites;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.LeagueSoccer;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.receives.ConnectReciver;
import com.belvalio.app.livescore.services.RegistrationIntentService;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends AppCompatActivity implements OnLoadDataCompleteListener, Runnable, ConnectReciver.OnConnectNetworkListener {


	private static final String TAG = SplashActivity.class.getSimpleName();
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Cache key for the day of year on which the quick menu was last requested from the server; -1
	 * is read back when nothing is stored yet.
	 */
	private static final String KEY_DAY_GET_LIST_QUICK_MENU = "Day_Get_List_Quick_Menu";
	private ProgressBar pbLoading;

	private DataManager dataManager;
	/**
	 * Set to true by the first of the two loads to finish, so that the second one sees true and
	 * moves on.
	 */
	private AtomicBoolean isLoadDataComplete;
	/**
	 * Kept so moveActivity can dismiss the Play services dialog before finishing; it stays null
	 * when Play services report success.
	 */
	private Dialog errorDialog;
	private ConnectReciver connectReciver;

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		pbLoading = findViewById(R.id.activity_splash_progressLoading);

		dataManager = DataManager.getIntance();

		isLoadDataComplete = new AtomicBoolean(false);

		// Created once here, but registered only between onResume and onPause.
		connectReciver = new ConnectReciver();

		connectReciver.setOnConnectNetworkListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();

		//Đăng ký push tới sever notification
		if (checkPlayServices()) {
			// start intent service
			Intent intent = new Intent(this, RegistrationIntentService.class);
			startService(intent);
		}
	}


	private void loadData() {
		// Both loads start again, so neither counts as complete yet.
		isLoadDataComplete.set(false);
		// The Wave animation is started and used as the progress bar's indeterminate drawable
		// while loading runs.
		Wave wave = new Wave();
		wave.start();
		pbLoading.setIndeterminateDrawable(wave);
		// get Tournament from cache
		getTournamentsFromCache();
		getQuickMenu();

	}


	@Override
	protected void onPause() {
		super.onPause();

		//hủy đăng ký sự kiện lắng nghe
		unregisterReceiver(connectReciver);

	}

	@Override
	protected void onResume() {
		super.onResume();

		OtherUtils otherUtils = OtherUtils.getInstance();

		//Kiểm tra kết nối
		if (otherUtils.isNetworkConnected(this)) {

			loadData();

		} else {

			otherUtils.showDialogNotificationConnect(this);
		}

		//Đăng ký sự kiện lắng nghe mạng
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Connectivity broadcasts go to onConnected or onNoConnect only while this registration
		// holds.
		registerReceiver(connectReciver, intentFilter);

	}

	private void getTournamentsFromCache() {

		final DataManager dataManager = DataManager.getIntance();
		// This activity is passed as the listener directly, unlike the server calls, which set it
		// on DataManager first.
		dataManager.loadDataFromCache(MethodRequest.wsFootBall_Lives, this);

	}

	private void getQuickMenuFromCache() {

		final DataManager dataManager = DataManager.getIntance();
		dataManager.loadDataFromCache(MethodRequest.wsFootBall_Menu_ChonNhanh, this);

	}

	private void getQuickMenuFromSever() {

		final DataManager dataManager = DataManager.getIntance();
		DataRequest dataRequest = new DataRequest();
		HashMap<String, String> paramst = new HashMap<String, String>();
		dataRequest.setParamst(paramst);
		dataRequest.setMethodName(MethodRequest.wsFootBall_Menu_ChonNhanh);
		// The listener is set before the request starts so that the server result is delivered
		// here.
		dataManager.setOnLoadDataCompleteListener(this);
		dataManager.loadDataSever(dataRequest);
	}

	private void getTournaments() {

		User user = User.getInstance();

		DataRequest requestData = new DataRequest();
		HashMap<String, String> paramst = new HashMap<String, String>();
		paramst.put("page", "1");
		paramst.put("iToanBo", "9999");
		paramst.put("sLang", user.getLanguageSelected());
		requestData.setParamst(paramst);
		requestData.setMethodName(MethodRequest.wsFootBall_Lives);

		dataManager.setOnLoadDataCompleteListener(this);
		dataManager.loadDataSever(requestData);

	}

	private void getQuickMenu() {

		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_YEAR);

		DataManager dataManager = DataManager.getIntance();
		// The quick menu comes from the server at most once per day of year: with cached 45 and
		// today 45 the cache is used; on day 46 the key is overwritten with 46 before the server
		// call. The default of -1 never matches, so the first run goes to the server.
		int dayQuickMenu = dataManager.getIntFromCache(KEY_DAY_GET_LIST_QUICK_MENU, -1);

		if (today == dayQuickMenu) {

			getQuickMenuFromCache();

		} else {

			dataManager.putIntToCache(KEY_DAY_GET_LIST_QUICK_MENU, today);

			getQuickMenuFromSever();

		}


	}

	@Override
	public void onLoadDataComplete(MethodRequest method, Object data) {

		// A null result from either source hides the spinner and shows a toast naming the method.
		// The completion flag is left as it is, so the activity stays open.
		if (data != null) {

			switch (method) {

				case wsFootBall_Menu_ChonNhanh:
					final List<LeagueSoccer> listItemMenu = (List<LeagueSoccer>) data;
					// Sorted in place by LeagueSoccer's natural ordering before being stored under
					// Quick_Menu.
					Collections.sort(listItemMenu);
					dataManager.putData("Quick_Menu", listItemMenu);
					// Example: the menu arrives first, finds false and sets true; the tournaments
					// arrive later, find true and call moveActivity.
					if (isLoadDataComplete.get()) {
						moveActivity();
					} else {
						isLoadDataComplete.set(true);

					}

					break;

				case wsFootBall_Lives:

					List<TypeObject> listData = (List<TypeObject>) data;
					dataManager.putData("today", listData);

					if (isLoadDataComplete.get()) {
						moveActivity();
					} else {
						isLoadDataComplete.set(true);
					}

					break;


			}

		} else {
			pbLoading.setVisibility(View.GONE);
			Toast.makeText(this, getString(R.string.text_msg_error_sever) + ": " + method.toString(), Toast.LENGTH_SHORT).show();
		}


	}

	private void moveActivity() {

		if (errorDialog != null) {

			errorDialog.dismiss();

		}

		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		// Together with finish(), this removes the splash screen so that Back does not return to
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	private boolean checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		// Returns true only on SUCCESS. A resolvable error shows the Play services dialog with
		// request code 9000 and keeps it in errorDialog; any other error is just logged.
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (apiAvailability.isUserResolvableError(resultCode)) {
				errorDialog = apiAvailability.getErrorDialog(this, resultCode,
						PLAY_SERVICES_RESOLUTION_REQUEST);
				errorDialog.show();

			} else {
				Log.i(TAG, "This device is not supported.");

			}

			return false;
		}
		return true;
	}

	/**
	 * Runable quick menu
	 */
	@Override
	public void run() {
		// Reloads only the quick menu, using the same once-per-day cache rule.
		getQuickMenu();
	}

	@Override
	public void onConnected(NetworkInfo netInfo) {

		// A null or disconnected NetworkInfo shows the connection dialog; a live connection does
		// nothing here.
		if (netInfo == null || (!netInfo.isConnectedOrConnecting())) {
			OtherUtils otherUtils = OtherUtils.getInstance();
			otherUtils.showDialogNotificationConnect(this);

		}

	}

	@Override
	public void onNoConnect() {
		OtherUtils otherUtils = OtherUtils.getInstance();
		otherUtils.showDialogNotificationConnect(this);
	}
}
