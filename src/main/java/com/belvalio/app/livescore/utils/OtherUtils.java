/*
 * Collects unrelated UI, parsing, hashing and data-format helpers behind one lazily created
 * instance that holds no other state. Navigation and dialog helpers build an Intent, dialog or
 * fragment and hand it to the caller's Fragment, Context or FragmentManager. The parsing and
 * conversion helpers catch their own exceptions and return a fallback (-1, an empty string, an
 * empty array or null) instead of throwing.
 */
package com.belvalio.app.livescore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mongodb.DBObject;
import com.mongodb.util.JSON;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.fragments.content.TableRatingTeamDialog;
import com.belvalio.app.livescore.models.TournamentsInforSoccer;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bson.BSONObject;
import org.bson.BasicBSONDecoder;
import org.bson.BasicBSONEncoder;
import org.json.JSONObject;

/**
 * Tiện ích
 */

public class OtherUtils {

    private static OtherUtils otherUtils;

    private OtherUtils() {
    }

    /**
     * Synchronized so two threads making the first call at once still get the same instance.
     */
    public static synchronized OtherUtils getInstance() {

        if (null == otherUtils) {
            otherUtils = new OtherUtils();
        }
        return otherUtils;
    }

    /**
     * Mở fanpage Facebook, dùng app Facebook nếu đã cài
     */
    public void openFanPageFacebook(Fragment fragment) {

        Intent intent = getIntentFanpageFacebook(fragment.getContext());
        fragment.startActivity(intent);
    }

    public void openFanPageFacebook(Context context) {

        Intent intent = getIntentFanpageFacebook(context);
        context.startActivity(intent);
    }

    /**
     * Chooses between the installed app's page link and the web page: getPackageInfo throws when
     * the package is not installed, and the catch block turns that into the browser fallback.
     */
    private Intent getIntentFanpageFacebook(Context context) {

        Intent intent;
        try {

            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("fb://page/000000000000000"));
        } catch (Exception e) {

            e.printStackTrace();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplefanpage"));
        }
        return intent;
    }

    /**
     * Hiển thị dialog đăng nhập
     */
    public void showSingDialog(FragmentManager fragmentManager, int typeSing, DialogInterface.OnDismissListener onDismissListener) {

        SingDialog singDialog = new SingDialog();
        Bundle paramst = new Bundle();
        paramst.putInt("type_sing", typeSing);
        singDialog.setArguments(paramst);
        singDialog.setOnDismissListener(onDismissListener);
        singDialog.show(fragmentManager, "SingDialog");
    }

    public void removeCallbacksHanler(Handler handler, Runnable runnable) {

        try {

            // Drops any pending posts of this runnable; a null handler throws a
            // NullPointerException, which is caught and logged.
            handler.removeCallbacks(runnable);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns the HMAC-SHA512 of the UTF-8 bytes of value as uppercase hex, so the 64 MAC bytes
     * give a 128-character string. Any failure, such as a null value or an empty key rejected by
     * SecretKeySpec, leaves the empty string as the result.
     */
    public String hmacSHA512Digest(String value, byte[] secretkey) {

        String hash = "";

        try {

            Mac sha512_HMAC = Mac.getInstance("HmacSHA512");
            SecretKeySpec secretkeyspec = new SecretKeySpec(secretkey, "HmacSHA512");
            sha512_HMAC.init(secretkeyspec);
            byte[] mac_data = sha512_HMAC.doFinal(value.getBytes("UTF-8"));

            hash = bytesToHexString(mac_data);

        } catch (Exception e) {
        }

        return hash;
    }

    private String bytesToHexString(byte[] bytes) {

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {

            // %02X pads to two digits and prints a negative byte as its unsigned value, so 10
            // becomes 0A and -1 becomes FF.
            sb.append(String.format("%02X", bytes[i]));
        }

        return sb.toString();
    }

    /**
     * Returns -1 when number is null or not a valid int, e.g. "12a"; an input of "-1" gives the
     * same value, so -1 serves as both a result and the failure marker.
     */
    public int converStringToInteger(String number) {
        int numberConver = -1;
        try {
            numberConver = Integer.parseInt(number);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return numberConver;
    }

    /**
     * Same -1 fallback as the int version: "3.5" gives 3.5f, "abc" gives -1.0f.
     */
    public float converStringToFloat(String number) {
        float numberConver = -1;
        try {
            numberConver = Float.parseFloat(number);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return numberConver;
    }

    public long converStringToLong(String number) {
        long numberConver = -1;
        try {
            numberConver = Long.parseLong(number);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return numberConver;
    }

    /**
     * Shows the standings dialog as a fragment in the main content container, passing the
     * tournament's id, logo and name under the keys below. The fragment must be attached to an
     * AppCompatActivity, since getActivity is cast to it.
     */
    public void watchRankingTeam(Fragment fragment, TournamentsInforSoccer tournamentsInforSoccer) {

        Bundle paramst = new Bundle();
        paramst.putString("Ma_Giai_Dau", tournamentsInforSoccer.getIdTournaments());
        paramst.putString("Logo", tournamentsInforSoccer.getLogoTournaments());
        paramst.putString("Ten_Giai_Dau", tournamentsInforSoccer.getNameTournaments());

        TableRatingTeamDialog tableRatingTeamFragment = new TableRatingTeamDialog();
        tableRatingTeamFragment.setArguments(paramst);

        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        fragmentHelper.changeFragment((AppCompatActivity)fragment.getActivity(), tableRatingTeamFragment, R.id.activity_main_flContent);
    }

    public void hideKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for this to hide
        // anything.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is already showing, so this does not always
        // show it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void showKeyboard(View view) {

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showDialogNotificationConnect(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.text_title_notification);
        builder.setMessage(R.string.text_msg_no_connect_internet);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Kiểm tra thiết bị kết nối mạng
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A non-null active NetworkInfo only means a default network exists, not that it is
        // connected or reaches the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Parses the JSON text twice with the driver's JSON parser, first as a DBObject and then from
     * that object's string form as a BSONObject, and encodes the result. Returns an empty array if
     * parsing, casting or encoding throws.
     */
    public byte[] converJSONToBSON(JSONObject jsonObject) {

        byte[] bson_byte = new byte[0];
        try {

            DBObject obj = (DBObject) JSON.parse(jsonObject.toString());
            BSONObject bsonObject = (BSONObject) JSON.parse(obj.toString());

            // encode bson object to byte[]
            BasicBSONEncoder bsonEncoder = new BasicBSONEncoder();
            bson_byte = bsonEncoder.encode(bsonObject);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return bson_byte;
    }

    public JSONObject converBSONToJSON(byte[] bson_byte) {

        // decode to bson object
        BasicBSONDecoder bsonDecoder = new BasicBSONDecoder();
        // Only the JSONObject construction is inside the try, so a decode failure here reaches the
        // caller, while unparsable text yields null.
        BSONObject bsonObject = bsonDecoder.readObject(bson_byte);

        // convert bson object to String
        String json_string = bsonObject.toString();
        JSONObject object = null;
        try {
            object = new JSONObject(json_string);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return object;
    }

    public String setColorString(String string, int color) {

        // Masks off the alpha byte, so opaque red 0xFFFF0000 becomes "#FF0000", and the text is
        // wrapped as-is in a font tag.
        String textColor = String.format("#%06X", (0xFFFFFF & color));
        string = "<font color='" + textColor + "'>" + string + "</font>";

        return string;
    }

    public void showAppRateDialogIfMeetsConditions(Activity activity, OnClickButtonListener onClickButtonListener) {

        final AppRate appRate = AppRate.with(activity);
        // Thresholds: no minimum install days, at least three launches, and two days between
        // reminders after the user picks later.
        appRate.setInstallDays(0);
        appRate.setLaunchTimes(3);
        appRate.setRemindInterval(2);
        appRate.setShowLaterButton(true);
        appRate.setDebug(false);
        appRate.setOnClickButtonListener(onClickButtonListener);

        // monitor counts a launch on every call and runs before the check below, which shows the
        // dialog only when the thresholds above are met.
        appRate.monitor();
        AppRate.showRateDialogIfMeetsConditions(activity);
    }
}
