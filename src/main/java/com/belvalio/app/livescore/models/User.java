/*
 * Keeps the app's single signed-in user in memory and in a private preferences file, and sends
 * each account action to the server through the shared DataManager. Each request method builds a
 * parameter map, registers this object as the completion listener and starts the load;
 * onLoadDataComplete routes the reply by MethodRequest to a check or parse method that updates
 * fields and calls the matching listener. A server login takes two replies, the login result and
 * then the player information, and only the second reports success. Facebook sign-in goes through
 * a Graph me request, and a remembered password is AES-GCM encrypted with a key-store key where
 * available.
 */
package com.belvalio.app.livescore.models;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.belvalio.app.livescore.AppController;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.dialogs.BetStarMatchDialog;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.manager.SharedPreferencesManager;
import com.belvalio.app.livescore.utils.Device;
import com.belvalio.app.livescore.utils.LanguageHelper;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONObject;

public class User implements OnLoadDataCompleteListener, GraphRequest.GraphJSONObjectCallback
{
    private Context context;
    /**
     * Placeholder values shown while signed out; logout writes the same defaults back, so both
     * places must change together.
     */
    private String Name = "user@mail.example";
    private String NameDisplay = "Liver Sorce 365";
    /**
     * Built from the server URL string resource when the instance is created, which needs
     * AppController to already hold a context.
     */
    private String Avata = AppController.getInstance().getContext().getString(R.string.url_server) + "ebank/Content/img/noavatar.png";
    /**
     * Set by a successful server login, by a Facebook token found at construction, or by a Graph
     * reply; checkAutologin skips logging in while it is true.
     */
    private boolean DangNhap = false;
    /**
     * Session token taken from sToKen by checkLogin and cleared by logout.
     */
    private String Token;
    private long CountStar = 0;
    private boolean LoginFacebook = false;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;
    /**
     * Holds a pending follow change until the server answers; each checkFollowMatch call replaces
     * it with a fresh editor.
     */
    private SharedPreferences.Editor editFollow;
    /**
     * Push token supplied through setTokenGCM and sent by followMatch as device_id; it stays null
     * until set.
     */
    private String tokenGCM;
    /**
     * New display name kept between rename and its reply, so checkRename applies it only when the
     * server accepts.
     */
    private String NameRename;

    private final static String REMEMBER_ACCOUNT = "remamember_account";
    private final static String USER_NAME = "user_name";
    private final static String PASS_WORD = "pass_word";
    private final static String PASS_WORD_IV = "pass_word_iv";
    /**
     * Used as the key store alias for the password key, not as a preferences key.
     */
    private final static String KEY_REMEMBER_ACCOUNT = "remember_account";
    private final static String LANGUAGE_SELECT = "LanguageSelect";
    private final static String LOCALE_DEVICE = "Locale";
    private final static String PIN_TOURNAMENTS = "pin_Tournaments";

    /**
     * Non-null while a bet dialog is open; betMatch opens a new one only when it is null, and it
     * is cleared on cancel or on a successful bet reply.
     */
    private BetStarMatchDialog betStarMatchDialog;
    private static User user;

    private String getToken() {
        return Token;
    }
    public String getAvata() {
        return Avata;
    }
    public String getNameDisplay() {
        return NameDisplay;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public long getCountStar() {
        return CountStar;
    }

    /**
     * Private, so getInstance is the only way in. Opens the preferences file once and keeps one
     * editor for the plain settings, then restores a Facebook session if the SDK still holds a
     * token and a profile.
     */
    private User(Context context)
    {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(SharedPreferencesManager.FileSave.FILE_USER_ESTABLISH.toString(),Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
        //check login facebook
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken!=null)
        {
            //a current access token means the user has logged in by Facebook
            LoginFacebook = true;
            DangNhap = true;
            Name = accessToken.getUserId();
        }
        Profile profile = Profile.getCurrentProfile();
        if(profile!=null)
        {
            NameDisplay = profile.getName();
            // Builds the picture URL from Name, which the token branch above sets to the Facebook
            // user id.
            Avata = String.format("https://graph.facebook.com/%s/picture?type=large", Name);
        }
    }
    /**
     * Synchronized so that concurrent first calls create only one instance; the context comes from
     * AppController, never from the caller.
     */
    public synchronized static User getInstance()
    {
        if(user == null)
        {
            AppController appController = AppController.getInstance();
            user = new User(appController.getContext());
        }
        return user;
    }

    /**
     * Reads the same boolean key as isMatchLike, keyed by the raw match code in the user file, so
     * following and liking share one stored flag. Only committed values are seen, so a follow
     * still waiting for the server reads its old state.
     */
    public boolean getStateFollowMatch(String matran)
    {
        return sharedPreferences.getBoolean(matran,false);
    }
    /**
     * Toggles following: a followed match sends type 0 and queues removal of its key, an
     * unfollowed one sends type 1 and queues true; checkFollowMatchResult commits the queued
     * change only when the server answers "1".
     */
    public void checkFollowMatch(String matran)
    {
        //the change waits in its own editor for the server, so saving another setting meanwhile does not keep it
        editFollow = sharedPreferences.edit();
        if(getStateFollowMatch(matran))
        {
            followMatch(matran,0);
            editFollow.remove(matran);
        }
        else
        {
            followMatch(matran,1);
            editFollow.putBoolean(matran,true);
        }
    }
    /**
     * Sends the push token, match code, follow type, device IMEI and MAC, with iTypeOS fixed at 2;
     * the reply comes back through onLoadDataComplete as wsFootBall_Device_Like.
     */
    private void followMatch(String maTran,int type)
    {
        Device device = Device.getInstance(this.context);
        DataManager dataManager = DataManager.getIntance();
        DataRequest dataRequest = new DataRequest();
        HashMap<String,String> paramst = new HashMap<>();
        paramst.put("device_id",tokenGCM);
        paramst.put("matran",maTran);
        paramst.put("type",""+type);
        paramst.put("iTypeOS","2");
        paramst.put("imei",device.getIME());
        paramst.put("mac",device.getMacAddress());
        dataRequest.setParamst(paramst);
        dataRequest.setMethodName(MethodRequest.wsFootBall_Device_Like);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(dataRequest);
    }

    public void setTokenGCM(String token){
        tokenGCM = token;
    }
    public String getTokenGCM(){
        return tokenGCM;
    }
    /**
     * Empty string when no locale has been saved.
     */
    public String getLocale()
    {
        return sharedPreferences.getString(LOCALE_DEVICE,"");
    }
    /**
     * commit writes synchronously, so the choice is on disk before this returns.
     */
    public void setLanguage(String language)
    {
        edit.putString(LANGUAGE_SELECT,language);
        edit.commit();
    }
    /**
     * Stores the remember flag, user name and password in one commit; checkAutologin and login
     * read them back later.
     */
    public void rememberAccount(String name,String pass)
    {
        edit.putBoolean(REMEMBER_ACCOUNT,true);
        edit.putString(USER_NAME,name);
        // Dropping the old IV first means a failed encryption leaves no IV, which login takes to
        // mean the stored password is as typed.
        edit.remove(PASS_WORD_IV);
        try
        {
            //the password is kept encrypted by a key that stays in the Android key store
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE,getKeyRememberAccount());
            // GCM picks a fresh IV at init, so each ciphertext needs its own IV saved beside it;
            // both are Base64 without line breaks so each fits one preference string.
            String passEncrypted = Base64.encodeToString(cipher.doFinal(pass.getBytes("UTF-8")),Base64.NO_WRAP);
            edit.putString(PASS_WORD_IV,Base64.encodeToString(cipher.getIV(),Base64.NO_WRAP));
            pass = passEncrypted;
        }
        catch (Exception e)
        {
            //no key store (before Android 6): the password is kept as typed
            e.printStackTrace();
        }
        // Holds the ciphertext after a successful encryption, or the typed password after a
        // failure, matching whether an IV was just stored.
        edit.putString(PASS_WORD,pass);
        edit.commit();
    }
    /**
     * Below Android 6 it throws at once so callers fall back to plain storage. On later versions
     * it creates an AES key for GCM without padding under the alias on first use, which the key
     * store keeps, and otherwise loads the stored key. load(null) must run before the store can be
     * queried.
     */
    private SecretKey getKeyRememberAccount() throws Exception
    {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)throw new KeyStoreException("no AES key in the key store");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if(!keyStore.containsAlias(KEY_REMEMBER_ACCOUNT))
        {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,"AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_REMEMBER_ACCOUNT,KeyProperties.PURPOSE_ENCRYPT|KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            return keyGenerator.generateKey();
        }
        return (SecretKey) keyStore.getKey(KEY_REMEMBER_ACCOUNT,null);
    }
    /**
     * Logs in with the remembered credentials only when remembering is on and no session is
     * active, so a Facebook or earlier login is not replaced.
     */
    public void checkAutologin()
    {
        boolean autoLogin = hasRememberAccount();
        if(autoLogin)
        {
            if(!isDangNhap())login();
        }
    }
    /**
     * Removes all four remembered-account keys in one commit; follows, pins and the language
     * choice stay in the file.
     */
    private void unRememberAccount()
    {
        edit.remove(REMEMBER_ACCOUNT);
        edit.remove(USER_NAME);
        edit.remove(PASS_WORD);
        edit.remove(PASS_WORD_IV);
        edit.commit();
    }
    public boolean hasRememberAccount()
    {
        return sharedPreferences.getBoolean(REMEMBER_ACCOUNT,false);
    }
    public String getLanguageSelected()
    {
        LanguageHelper languageHelper = LanguageHelper.getInstance(context);
        return languageHelper.getLanguageSelected();
    }
    /**
     * Same stored flag as getStateFollowMatch; setMatchLike writes it through the shared editor
     * and commits immediately, without any server call.
     */
    public boolean isMatchLike(String matran)
    {
        return sharedPreferences.getBoolean(matran,false);
    }
    public void setMatchLike(String matran,boolean state)
    {
        edit.putBoolean(matran,state);
        edit.commit();
    }
    /**
     * The tournament code itself is the key and the position its value; getPinTournaments returns
     * -1 for a code never pinned or removed by unPinTournaments.
     */
    public void setPinTournaments(String maGiai,int position)
    {
        edit.putInt(maGiai,position);
        edit.commit();
    }
    public void unPinTournaments(String maGiai)
    {
        edit.remove(maGiai);
        edit.commit();
    }
    public int getPinTournaments(String maGiai)
    {
        return sharedPreferences.getInt(maGiai,-1);
    }
    public boolean isDangNhap() {
        return DangNhap;
    }
    public void showDialogLogin(FragmentManager fragmentManager)
    {
        new SingDialog().show(fragmentManager,"SingDialog");
    }
    /**
     * Reads the remembered credentials, with an empty string in place of a missing name or
     * password.
     */
    public void login()
    {
        String name = this.sharedPreferences.getString(USER_NAME,"");
        String pass = this.sharedPreferences.getString(PASS_WORD,"");
        String iv = this.sharedPreferences.getString(PASS_WORD_IV,null);
        // An IV means the password was encrypted, so it is decrypted with the key-store key and a
        // 128-bit GCM tag; without one the stored password is plain, and rememberAccount saves it
        // again, encrypted when the key store allows.
        if(iv!=null)
        {
            try
            {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE,getKeyRememberAccount(),new GCMParameterSpec(128,Base64.decode(iv,Base64.NO_WRAP)));
                pass = new String(cipher.doFinal(Base64.decode(pass,Base64.NO_WRAP)),"UTF-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else rememberAccount(name,pass);
        // Both paths end in the server login with the resulting name and password.
        login(name,pass);
    }
    public void setOnloginListener(OnloginListener onloginListener) {
        this.onloginListener = onloginListener;
    }
    public void setOnRegisterListener(OnRegisterListener onRegisterListener) {
        this.onRegisterListener = onRegisterListener;
    }
    public  void setOnRenameListener(OnRenameListener onRenameListener)
    {
        this.onRenameListener = onRenameListener;
    }
    public void setOnChangePasswordListener(OnChangePasswordListener onChangePasswordListener)
    {
        this.onChangePasswordListener = onChangePasswordListener;
    }
    public void setOnBetListener(OnBetListener onBetListener)
    {

        this.onBetListener = onBetListener;
    }
    public void setOnFollowMatchListener(OnFollowMatchListener onFollowMatchListener) {
        this.onFollowMatchListener = onFollowMatchListener;
    }
    public void setOnChangeLanguageListener(OnChangeLanguageListener onChangeLanguageListener) {
        this.onChangeLanguageListener = onChangeLanguageListener;
    }
    /**
     * Sends the name and password as sSoDienThoai and sOTP under the user load type; checkLogin
     * handles the reply, and loginSuccess fires only after the follow-up player information
     * request.
     */
    public void login(String userName,String pass)
    {

        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String,String> paramst = new HashMap<>();
        paramst.put("sSoDienThoai", userName);
        paramst.put("sOTP", pass);
        requestData.setParamst(paramst);
        requestData.setMethodName(MethodRequest.wsUsers_Login);
        requestData.setTypeLoadData("user");
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }
    /**
     * Resets each session field to the same defaults as the field initializers, forgets the
     * remembered account and ends any Facebook SDK session; registered listeners are kept.
     */
    public void logout()
    {
       DangNhap = false;
        LoginFacebook = false;
        Name = "user@mail.example";
        NameDisplay = "Liver Sorce 365";
        Avata = context.getString(R.string.url_server) + "ebank/Content/img/noavatar.png";
        Token = null;
        CountStar = 0;
        unRememberAccount();
        LoginManager.getInstance().logOut();
    }
    /**
     * Each request method sets this object as the DataManager listener, so every reply lands here
     * and is dispatched by method. When data is null no case runs and no listener is told.
     */
    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        if(data!=null)
        switch (method)
        {
            case wsUsers_Login:
                // Login, player information and bet replies are JSON objects; register, password,
                // rename and follow replies are plain status strings where "1" means success.
                JSONObject object = (JSONObject) data;
                checkLogin(object);
                break;
            case wsUsers_Register:
                String status = (String) data;
                checkRegister(status);
                break;
            case wsUsers_Change_Password:
                status = (String) data;
                checkChangePassword(status);
                break;
            case wsUsers_Change_Title:
                 status = (String) data;
                checkRename(status);
                break;
            case wsUsers_Register_Face:
                 String s = (String) data;
                break;
            case wsUsers_ThongTin:
                 object = (JSONObject) data;
                parseDataInfomationPlayer(object);
                break;
            case wsFootBall_Lives_Co_GameDuDoan_SetBet:
                object = (JSONObject) data;
                parseDataBet(object);
                break;
            case wsFootBall_Device_Like:
                String sResult = (String) data;
                checkFollowMatchResult(sResult);
                break;
        }
    }

    /**
     * A "1" reply commits the change queued by checkFollowMatch; any other reply never commits it,
     * so the stored state stays as it was, and shows a short toast before reporting the error.
     */
    private void checkFollowMatchResult(String sResult)
    {
        if("1".equals(sResult))
        {
            editFollow.commit();
            if(onFollowMatchListener!=null)onFollowMatchListener.onFollowMatchSuccess();
        }
        else
        {
            Toast.makeText(this.context,"Error: FollowMatch",Toast.LENGTH_SHORT).show();
            if(onFollowMatchListener!=null)onFollowMatchListener.onFollowMatchError();
        }
    }

    /**
     * The balance is read from iBalance before the error code, so a refused bet still updates
     * CountStar. Only iErrCode 1 closes and forgets the dialog, letting betMatch open a new one; a
     * refused or unreadable reply leaves the dialog open and reports the bet error text.
     */
    private void parseDataBet(JSONObject object)
    {
        try
        {
            this.CountStar = object.getLong("iBalance");
            int iErrCode = object.getInt("iErrCode");
            if(iErrCode==1)
            {
                if(betStarMatchDialog!=null)
                {
                    betStarMatchDialog.dismiss();
                    betStarMatchDialog = null;
                }
                if(onBetListener!=null)onBetListener.betSuccess();
            }
            else
            {
                if(onBetListener!=null)onBetListener.betError(this.context.getString(R.string.text_msg_error_bet));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(onBetListener!=null)onBetListener.betError(this.context.getString(R.string.text_msg_error_bet));
        }
    }
    /**
     * Second step of both login paths: sets the display name from sHoTen and the balance, then
     * reports success; a missing field reports loginError instead.
     */
    private void parseDataInfomationPlayer(JSONObject dataPlayer)
    {
        try
        {
            this.NameDisplay = dataPlayer.getString("sHoTen");
            this.CountStar = dataPlayer.getLong("iBalance");
            if(onloginListener!=null)onloginListener.loginSuccess();
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            if(onloginListener!=null)onloginListener.loginError();
        }
    }
    /**
     * Applies the name saved by rename only when the status is "1"; otherwise the display name is
     * unchanged.
     */
    private void checkRename(String status) {
        if("1".equals(status))
        {
            this.NameDisplay = NameRename;
            if(onRenameListener!=null)onRenameListener.renameSuccess();
        }
        else
        {
            if(onRenameListener!=null)onRenameListener.renameError();
        }
    }

    /**
     * Hands the server's status text to registerError so the caller can show it.
     */
    private void checkRegister(String status)
    {
         if("1".equals(status))
         {
             if(onRegisterListener!=null)onRegisterListener.registerSuccess();
         }
         else
         {
             if(onRegisterListener!=null)onRegisterListener.registerError(status);
         }
    }
    private void checkChangePassword(String status)
    {
        if("1".equals(status))
        {
            if(onChangePasswordListener!=null)onChangePasswordListener.changePasswordSuccess();
        }
        else
        {
            if(onChangePasswordListener!=null)onChangePasswordListener.changePasswordError();
        }
    }
    /**
     * Changes the local balance only; the next login, information or bet reply overwrites it with
     * iBalance.
     */
    public void addStar(long countStarAdd)
    {
        this.CountStar+=countStarAdd;
    }
    /**
     * iErrCode is compared here as the string "1", while parseDataBet reads it as an int. On
     * success the username, token and balance are stored and DangNhap is set before player
     * information is requested with the returned username.
     */
    private void checkLogin(JSONObject object)
    {
        try
        {
            if(object.getString("iErrCode").equals("1"))
            {
                this.Name = object.getString("sUsername");
                this.Token = object.getString("sToKen");
                this.CountStar = object.getLong("iBalance");
                this.DangNhap = true;
                getInfomationPlayer(this.Name);
            }
            else
            if(onloginListener!=null)onloginListener.loginError();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(onloginListener!=null)onloginListener.loginError();
        }
    }
    //rename
    public void rename(String nameNew,String sdt)
    {
        // Kept before sending because the reply carries only a status.
        NameRename = nameNew;
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String,String> parsmst = new HashMap<>();
        parsmst.put("sTitle", nameNew);
        parsmst.put("sUserName", sdt);
        requestData.setParamst(parsmst);
        requestData.setMethodName(MethodRequest.wsUsers_Change_Title);
        requestData.setTypeLoadData("user");
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }
    //register
    public void registerAccount(String name,String pass)
    {
        // Sends the name, password and device MAC; checkRegister passes any status other than "1"
        // to the listener.
        DataManager dataManager = DataManager.getIntance();
        String MAC = Device.getInstance(context).getMacAddress();
        DataRequest requestData = new DataRequest();
        HashMap<String,String> parsmst = new HashMap<>();
        parsmst.put("sSoDienThoai", name);
        parsmst.put("sMatKhau", pass);
        parsmst.put("id_Device",MAC);
        requestData.setTypeLoadData("user");
        requestData.setMethodName(MethodRequest.wsUsers_Register);
        requestData.setParamst(parsmst);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }
    public void changePassword(String sdt,String passOld,String passNew)
    {
        // Changes the password on the server only; the remembered password in preferences is not
        // touched here.
        DataManager dataManager = DataManager.getIntance();
        DataRequest dataRequest = new DataRequest();
        HashMap<String,String> parsmst = new HashMap<>();
        parsmst.put("sOldPassword",passOld);
        parsmst.put("sUserName",sdt);
        parsmst.put("sNewPassword",passNew);
        dataRequest.setMethodName(MethodRequest.wsUsers_Change_Password);
        dataRequest.setParamst(parsmst);
        dataRequest.setTypeLoadData("user");
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(dataRequest);
    }
    //register after login facebook
    private void registerFacebook(String id,String name,String email)
    {
        // Registers the Facebook id, name and email with the server; the reply reaches the
        // wsUsers_Register_Face case.
        DataManager dataManager = DataManager.getIntance();
        DataRequest dataRequest = new DataRequest();
        HashMap<String,String> parsmst = new HashMap<>();
        parsmst.put("fb_id",id);
        parsmst.put("fb_name",name);
        parsmst.put("fb_email",email);
        dataRequest.setMethodName(MethodRequest.wsUsers_Register_Face);
        dataRequest.setParamst(parsmst);
        dataRequest.setTypeLoadData("user");
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(dataRequest);
    }
    //load player information
    public void getInfomationPlayer(String sdt)
    {
        // Asks for the display name and balance of the given user; parseDataInfomationPlayer
        // handles the reply and fires the login listener, which ends both the password and the
        // Facebook login paths.
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String,String> parsmst = new HashMap<>();
        parsmst.put("sUserName",sdt);
        requestData.setParamst(parsmst);
        requestData.setMethodName(MethodRequest.wsUsers_ThongTin);
        requestData.setTypeLoadData("user");
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }
    //login FACEBOOK
    public boolean isLoginFacebook()
    {
        return this.LoginFacebook;
    }
    public void loginWithFacebook(AccessToken accessTokenFacebook,Profile profile)
    {
        // Starts an asynchronous Graph me request with the given token; onCompleted in this class
        // receives the reply.
        GraphRequest request = GraphRequest.newMeRequest(accessTokenFacebook,this);
        request.executeAsync();
    }

    /**
     * Treats the Graph reply as a sign-in: the Facebook id becomes Name and the avatar URL, the
     * remembered password account is forgotten so auto-login will not replace this session, and
     * the id is registered with the server before player information is loaded. The email is
     * always sent empty. A reply without id or name leaves every field as it was.
     */
    @Override
    public void onCompleted(JSONObject object, GraphResponse response)
    {
        try
        {
            String fb_id=object.getString("id");
            String fb_name=object.getString("name");
            String fb_email="";
            this.LoginFacebook = true;
            this.DangNhap = true;
            this.Name = fb_id;
            this.NameDisplay = fb_name;
            this.Avata = "https://graph.facebook.com/"+fb_id+"/picture?type=large";
            unRememberAccount();
            registerFacebook(fb_id,fb_name,fb_email);
            getInfomationPlayer(this.Name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the stake dialog only when none is open; the amount the dialog returns is passed with
     * the match, team and odds values to bet. Cancelling clears the reference so a later call can
     * open a new dialog.
     */
    public void betMatch(AppCompatActivity activity, String titleBet, String title, final String bet, final String maTran, final String maDoi, long countbeted,
                         final float fKeo, final String sKeo, final int iBetSelect, final float fTyLeTien, final int iLoaiBet)
    {
        if(betStarMatchDialog==null)
        {
            betStarMatchDialog = new BetStarMatchDialog();
            Bundle parsmst = new Bundle();
            parsmst.putString("Title_Bet",titleBet);
            parsmst.putString("Title",title);
            parsmst.putString("Bet",bet);
            parsmst.putLong("Count_Bet",countbeted);
            // Blocks dismissal by back press or outside touch, so the dialog ends through its own
            // cancel callback or the bet reply.
            betStarMatchDialog.setCancelable(false);
            betStarMatchDialog.setArguments(parsmst);
            betStarMatchDialog.setOnBetValuesListner(new BetStarMatchDialog.OnBetValuesListner() {
                @Override
                public void onBetValues(long values) {
                    User.this.bet(maTran,maDoi,values,fKeo,sKeo,iBetSelect,fTyLeTien,iLoaiBet);
                }
            });
            betStarMatchDialog.setOnCancelBetListner(new BetStarMatchDialog.OnCancelBetListner() {
                @Override
                public void onCancelBet() {
                    betStarMatchDialog = null;
                }
            });
            betStarMatchDialog.show(activity.getSupportFragmentManager(),"BetStarDialog");
        }
    }
    /**
     * Sends the stake under the current Name with numbers turned to text by String.valueOf, so a
     * float 0.5 goes as "0.5"; unlike the account requests it sets no load type. parseDataBet
     * handles the reply.
     */
    public void bet(String maTran,String maDoi,long iBet,float fKeo,String sKeo,int iBetSelect,float fTyLeTien,int iLoaiBet)
    {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String,String> parsmst = new HashMap<>();
        parsmst.put("sSoDienThoai", Name);
        parsmst.put("iID_MaTran", maTran);
        parsmst.put("iID_MaDoi", maDoi);
        parsmst.put("iBet", String.valueOf(iBet));
        parsmst.put("iKeo", String.valueOf(fKeo));
        parsmst.put("sKeo", sKeo);
        parsmst.put("iBetSelect", String.valueOf(iBetSelect));
        parsmst.put("iTyLeTien", String.valueOf(fTyLeTien));
        parsmst.put("iLoaiBet", String.valueOf(iLoaiBet));
        requestData.setParamst(parsmst);
        requestData.setMethodName(MethodRequest.wsFootBall_Lives_Co_GameDuDoan_SetBet);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }
    public interface OnFollowMatchListener
    {
        void onFollowMatchSuccess();
        void onFollowMatchError();
    }
    public interface OnBetListener
    {
        void betSuccess();
        void betError(String message);
    }
    public interface OnloginListener
    {
        void loginSuccess();
        void loginError();
    }
    public interface OnRegisterListener
    {
        void registerSuccess();
        void registerError(String error);
    }
    public interface OnRenameListener
    {
        void renameSuccess();
        void renameError();
    }
    public interface OnChangePasswordListener
    {
        void changePasswordSuccess();
        void changePasswordError();
    }
    /**
     * Each slot holds one listener; a later setter replaces it, and a null slot just skips that
     * callback.
     */
    private OnloginListener onloginListener;
    private OnRegisterListener onRegisterListener;
    private OnRenameListener onRenameListener;
    private OnChangePasswordListener onChangePasswordListener;
    private OnBetListener onBetListener;
    private OnFollowMatchListener onFollowMatchListener;

    /**
     * Target language worked out when the dialog is built and read later by the button's click
     * handler.
     */
    private String languageNew;
    public interface OnChangeLanguageListener
    {
        void onChangeLanguage(String languageNew);
    }
    private OnChangeLanguageListener onChangeLanguageListener;
    /**
     * Offers one switch target as the negative button. Example: saved "vi", root "vi", current
     * "vi" equals the root, so the button offers English; saved "en", current "en", root "vi"
     * differs from the root, so it offers the root language. Locale equality also compares
     * country, so a current locale such as vi_VN never equals new Locale("vi") and the offer
     * becomes English.
     */
    public void changeLanguage(Context context)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.text_title_change_language);
        builder.setMessage(R.string.text_msg_change_language);
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        Locale currentLocale = conf.locale;
        languageNew = "";
        LanguageHelper languageHelper = LanguageHelper.getInstance(context);
        Locale localeSave = new Locale(languageHelper.getLanguageSelected());
        if(!currentLocale.equals(localeSave))
        {
            languageNew = "en";
        }
        else
        {
            Locale localeRoot = new Locale(languageHelper.getLanguageRoot());
            if(currentLocale.equals(localeRoot))
                languageNew = "en";
            else
                languageNew = localeRoot.getLanguage();

        }
        Locale localeShow = new Locale(languageNew);
        String langDisplay = localeShow.getDisplayLanguage();
        // The label is the target language's name in the device's default locale; the listener
        // gets the language code, not the label, and applying it is left to the listener.
        builder.setNegativeButton(langDisplay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(onChangeLanguageListener!=null)onChangeLanguageListener.onChangeLanguage(languageNew);
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
