/*
 * Runs the phone-number registration screen. A verification-code request starts a 90-second button
 * countdown. A register request follows the field checks. On success the returned account is
 * stored through LoginManager and a second request logs in with the same phone and password. A
 * successful login stores the session, sends the "connect_rong" broadcast, initializes
 * PushManager, messages the static main-tab handler, finishes the screen and starts a
 * CheckDownAsyncTask. mProgressDialog is shared state: registration shows it and the follow-up
 * login dismisses it, so the two requests must run in that order.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.DeviceInfoResponse;
import com.lannevia.beans.LoginBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.service.UniqueCode;
import com.lannevia.task.CheckDownAsyncTask;
import com.lannevia.utils.Engine;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.TelephoneUtil;
import com.lannevia.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Also serves as the CheckDownAsyncTask listener, so the task started by checkDown reports back
 * through onCheckDown.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,CheckDownAsyncTask.OnCheckDownListener{
    private Button mRegisterBtn;
    private Button mVerificationCodeBtn;
    private EditText mVerificationCodeEdit,mRecommendEdit;
    private DrivServerTheme drivs;
    private DrivServerUpdata drivupda;

    private LoginManager lm;
    private CommunityManager cm;
    /**
     * Each code request with a non-empty phone creates a new Timer. It is cancelled when the
     * countdown reaches zero, when the code request fails, or in onDestroy.
     */
    private Timer timer;

    private EditText username_text,password_text;

    /**
     * Each onPreExecute of RegisterAsyncTask and GetYzmAsyncTask replaces this with a new dialog.
     * LoginAsyncTask creates none and dismisses the one registration left showing, so one spinner
     * covers both requests.
     */
    private Dialog mProgressDialog;

    private CheckBox cbBox;

    /**
     * Holds at most one task: checkDown, onCheckDown and onDestroy each cancel it and set it to
     * null.
     */
    private CheckDownAsyncTask cdTask;

    /**
     * Set in RegisterAsyncTask.onPostExecute just before Regists runs, so the automatic login uses
     * the password that was registered.
     */
    private String mRegisterPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        lm = new LoginManager(this);
        cm = new CommunityManager(this);
        drivs = new DrivServerTheme(this);
        drivupda = new DrivServerUpdata(this);
        initView();
    }

    private void initView() {
        username_text = (EditText) findViewById(R.id.username_edit);
        password_text = (EditText) findViewById(R.id.password_edit);
        mRegisterBtn = (Button) findViewById(R.id.registerbtn);
        mRegisterBtn.setOnClickListener(this);
        mVerificationCodeBtn = (Button) findViewById(R.id.verification_code_btn);
        mVerificationCodeBtn.setOnClickListener(this);
        mVerificationCodeEdit = (EditText) findViewById(R.id.verification_code_edit);
        mRecommendEdit = (EditText) findViewById(R.id.recommend_edit);

        cbBox = (CheckBox) findViewById(R.id.checkbox);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when the screen is only hidden, not just when it closes.
        drivupda.drivUpadta(DrivServerCustomID.PAGE_REGISTER_URL);
    }

    public void Regists(String username, LoginBean mLoginBean){
        // A res of 0 is treated as success. Any other value shows the server's msg and dismisses
        // the dialog, because no login follows.
        if (mLoginBean.getRes() == 0) {
            // Passes getNoLoginUserId unchanged, even when it is -1. Only Logins falls back to
            // UnRegistManager.
            lm.login(
                    username,
                    lm.getNoLoginUserId(),
                    mLoginBean.getUser_id(),
                    mLoginBean.getNickname(),
                    mLoginBean.getRecode(),
                    mLoginBean.getHeadimage(),
                    mLoginBean.getToken(),
                    mLoginBean.getAppkey());

            // Reuses the phone and password that were registered, not the current field contents.
            new LoginAsyncTask(username, mRegisterPassword).execute();
        } else {
            mProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(),
                    mLoginBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    public void Logins(String username, LoginBean mLoginBean){
        if (mLoginBean.getRes() == 0) {
            String uid;
            // A no-login id of -1 means none is stored, so the id from UnRegistManager is used
            // instead; with neither stored, -1 is passed, as LoginActivity does.
            if(lm.getNoLoginUserId() == -1){
                UnRegistManager umanager = new UnRegistManager(this);
                // An empty uid becomes "-1" so Integer.parseInt below gets a number. For example,
                // "" gives -1 and "57" gives 57.
                uid = "".equals(umanager.getUid()) ? "-1" : umanager.getUid();
            }
            else{
                uid = String.valueOf(lm.getNoLoginUserId());
            }
            lm.login(
                    username,
                    Integer.parseInt(uid),
                    mLoginBean.getUser_id(),
                    mLoginBean.getNickname(),
                    mLoginBean.getRecode(),
                    mLoginBean.getHeadimage(),
                    mLoginBean.getToken(),
                    mLoginBean.getAppkey());
            // Rong info and the success flag are saved before the broadcast, so receivers of
            // "connect_rong" can read them.
            lm.saveRongInfo(mLoginBean.getRongIM());
            lm.setLoginSuccess(true);
            sendBroadcast(new Intent().setAction("connect_rong"));
            PushManager.getInstance().initialize(getApplicationContext());

            // Set before finish() so the calling activity receives RESULT_OK.
            setResult(RESULT_OK);

            drivs.drivAction(
                    DrivServerCustomID.PAGE_REGISTER_SUCCESS,
                    DrivServerCustomID.NORMAL,
                    DrivServerCustomID.PAGE_REGISTER_SUCCESS_URL,
                    DrivServerContents.REGISTER_SUCCESS_CONTENT);


            // Sends what 0 to whichever Handler was last passed to registerMainTabHandler.
            getMainTabHandler().sendEmptyMessage(0);
            finish();
            // Still runs after finish(), since finish only requests that the activity close.
            checkDown();
        } else {
            // No dismiss here: LoginAsyncTask.onPostExecute dismisses the dialog after this
            // returns, whichever branch ran.
            Toast.makeText(getApplicationContext(),
                    mLoginBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static, so one handler is shared by every instance of this activity and stays set across
     * instances until replaced.
     */
    private static Handler mainTabHandler;

    public static Handler getMainTabHandler() {
        return mainTabHandler;
    }

    public static void registerMainTabHandler(Handler mainTabHandler) {
        RegisterActivity.mainTabHandler = mainTabHandler;
    }

    /**
     * Cancels any previous task before starting a new one, so at most one check runs from this
     * activity.
     */
    public void checkDown(){
        if(cdTask!=null){
            cdTask.cancel(true);
            cdTask = null;
        }
        cdTask = new CheckDownAsyncTask(this,true);
        cdTask.setOnCheckDownListener(this);
        cdTask.execute();
    }

    /**
     * Has the public (View) signature Android requires of a layout android:onClick handler.
     */
    public void back_onClick(View v){
        drivs.drivAction(
                DrivServerCustomID.PAGE_REGISTER_ID,
                DrivServerCustomID.BTN_REGISTER_BACK,
                DrivServerCustomID.PAGE_REGISTER_URL,
                DrivServerContents.REGISTER_BTN_BACK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.verification_code_btn:
                // Only a blank phone is rejected here; the number's format is not checked on the
                // client.
                if(username_text.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(), "请填写手机号！", Toast.LENGTH_SHORT).show();
                }else{
                    new GetYzmAsyncTask(username_text.getText().toString().trim()).execute();
                    // The countdown ticks first after 1000 ms, then every 1000 ms. The task posts
                    // what = 90, 89, … down to 0 through handler, because Timer runs on its own
                    // thread and the button must be changed on the UI thread.
                    timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        int i = 90;
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = i--;
                            handler.sendMessage(msg);
                        }
                    };
                    timer.schedule(timerTask,1000,1000);
                }
                // Logged on every tap, whether or not the phone check passed.
                drivs.drivAction(
                        DrivServerCustomID.PAGE_REGISTER_ID,
                        DrivServerCustomID.BTN_REGISTER_VERIFICATIONCODE,
                        DrivServerCustomID.PAGE_REGISTER_URL,
                        DrivServerContents.REGISTER_BTN_VERIFICATIONCODE);

                break;
            case R.id.registerbtn:
                // Checks run in this order: phone or password blank, code blank, trimmed password
                // length, agreement box. The first failure shows its toast and stops. For example,
                // "abc12" has length 5 and is rejected, while a 16-character password passes.
                if(username_text.getText().toString().trim().equals("") || password_text.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(), "手机号或密码不能为空！", Toast.LENGTH_SHORT).show();
                }else{
                    if(mVerificationCodeEdit.getText().toString().trim().equals("")){
                        Toast.makeText(getApplicationContext(), "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    }else {
                        if(password_text.getText().toString().trim().length()<6 || password_text.getText().toString().trim().length()>16){
                            Toast.makeText(getApplicationContext(), "密码长度在6-16之间！", Toast.LENGTH_SHORT).show();
                        }else {
                            if(!cbBox.isChecked()){
                                Toast.makeText(getApplicationContext(), "请勾选《阅读并同意》！", Toast.LENGTH_SHORT).show();
                            }else{
                                // Sends the trimmed values. The recommend code is read later,
                                // inside doInBackground.
                                new RegisterAsyncTask(this,
                                        username_text.getText().toString().trim(),
                                        password_text.getText().toString().trim(),
                                        mVerificationCodeEdit.getText().toString().trim()).execute();
                            }
                        }
                    }
                }
                // Logged on every tap of the register button, including taps rejected by
                // validation.
                drivs.drivAction(
                        DrivServerCustomID.PAGE_REGISTER_ID,
                        DrivServerCustomID.BTN_STARTUSE,
                        DrivServerCustomID.PAGE_REGISTER_URL,
                        DrivServerContents.REGISTER_BTN_STARTUSE);

                break;
        }
    }

    public void read_onClick(View view){
        drivs.drivAction(
                DrivServerCustomID.PAGE_REGISTER_ID,
                DrivServerCustomID.BTN_REGISTER_CHECK,
                DrivServerCustomID.PAGE_REGISTER_URL,
                DrivServerContents.REGISTER_BTN_CHECK);
        Intent intent = new Intent(RegisterActivity.this,ReadAndAgreeEAccountActivity.class);
        // Passes tag 2 to the agreement screen; that screen's code decides how the value is used.
        intent.putExtra("tag",2);
        startActivity(intent);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For positive counts the button shows "N秒后重试" and ignores clicks. At 0 it restores
            // its label, accepts clicks again, and the timer is stopped.
            if(msg.what > 0){
                mVerificationCodeBtn.setText(msg.what+"秒后重试");
                mVerificationCodeBtn.setClickable(false);
            }else{
                mVerificationCodeBtn.setText("获取验证码");
                mVerificationCodeBtn.setClickable(true);
                timer.cancel();
            }

        }
    };

    /**
     * Posts the registration form and returns the parsed LoginBean, or null on any failure.
     */
    private class RegisterAsyncTask extends AsyncTask<Void, Void, LoginBean> {
        private String _phone;
        private String _password;
        private String _code;
        private Context context;

        public RegisterAsyncTask(Context context,String phone, String pass, String code) {
            _phone = phone;
            _password = pass;
            _code = code;
            this.context = context;
        }

        @Override
        protected LoginBean doInBackground(Void... params) {
            JSONObject json = new JSONObject();
            LoginBean mLoginBean = null;
            try {
                String uid;
                // When no no-login id is stored, the UnRegistManager uid is sent as is; unlike
                // Logins, an empty string is not replaced with "-1".
                if(lm.getNoLoginUserId()==-1){
                    UnRegistManager umanager= new UnRegistManager(context);
                    uid=umanager.getUid();
                }else{
                    uid=String.valueOf(lm.getNoLoginUserId());
                }
                json.put("uid",uid);
                json.put("phone", _phone);
                json.put("pass", _password);
                json.put("code", _code);
                json.put("tag","1");
                json.put("read","1");
                // The optional recommend code is read from the field on the background thread and
                // may be empty.
                json.put("recode",mRecommendEdit.getText().toString().trim());
                json.put("imei", TelephoneUtil.getImei(context));
                json.put("longitude", cm.getLongitude());
                json.put("latitude", cm.getLatitude());
                json.put("channel_apk_name", TelephoneUtil.getChannel(context));
                // The JSON text goes out as the single form parameter "parm", as in the other two
                // tasks.
                String request = HttpUtil.doPost(
                        AppParameters.getInstance().newRegister(), "parm", json.toString());
                Gson gson = new Gson();
                mLoginBean = gson.fromJson(request, LoginBean.class);
            } catch (Exception e) {
                // Any exception, whether network, JSON or Gson, leaves mLoginBean null, which
                // onPostExecute reports as a failure.
                e.printStackTrace();
            }

            return mLoginBean;
        }

        protected void onPreExecute() {
            mProgressDialog = new Dialog(RegisterActivity.this, R.style.theme_dialog_alert);
            mProgressDialog.setContentView(R.layout.window_layout);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            // Dismisses the dialog when there is no network, but the request still runs in
            // doInBackground afterwards.
            if (!HttpTools.checkNetwork(getApplicationContext())) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "非常抱歉，您尚未链接网络!", Toast.LENGTH_LONG).show();
            }
        }

        protected void onPostExecute(LoginBean mLoginBean) {
            if (mLoginBean!=null){
                // The password is saved only when a response was parsed, whatever its res. Regists
                // then picks success or error.
                mRegisterPassword = _password;
                Regists(_phone,mLoginBean);
            }else{
                mProgressDialog.dismiss();
                // MyData.isCONNECTION_TIMEOUT picks the message for a null result: timeout text
                // when it is set, a generic failure otherwise.
                if(MyData.isCONNECTION_TIMEOUT){
                    ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
                }else{
                    Toast.makeText(getApplicationContext(), "注册失败，请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Requests a verification code for the phone, sending type "1".
     */
    private class GetYzmAsyncTask extends AsyncTask<Void, Void, LoginBean>{
        private String _phone;

        public GetYzmAsyncTask(String phone){
            this._phone = phone;
        }
        @Override
        protected LoginBean doInBackground(Void... params) {
            JSONObject json = new JSONObject();
            LoginBean mLoginBean = null;
            try {
                json.put("phone", _phone);
                json.put("type", "1");
                String request = HttpUtil.doPost(AppParameters.getInstance().url_getYzm(), "parm", json.toString());
                LogInfo.log("wwn", request);
                Gson gson = new Gson();
                mLoginBean = gson.fromJson(request, LoginBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mLoginBean;
        }

        protected void onPreExecute() {
            // Unlike the registration dialog, this one does not call
            // setCanceledOnTouchOutside(false).
            mProgressDialog = new Dialog(RegisterActivity.this, R.style.theme_dialog_alert);
            mProgressDialog.setContentView(R.layout.window_layout);
            mProgressDialog.show();
            if (!HttpTools.checkNetwork(getApplicationContext())) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
            }
        }

        protected void onPostExecute(LoginBean mLoginBean) {
            // The dialog is dismissed before any branch, so every outcome closes it.
            mProgressDialog.dismiss();
            if (mLoginBean != null) {
                if(mLoginBean.getRes() == 0){
                    Toast.makeText(getApplicationContext(),"验证码已发送，请查收！", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(), mLoginBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // A rejected request stops the countdown early and re-enables the button right
                    // away, so the user can retry without waiting 90 seconds.
                    if(timer!=null) {
                        timer.cancel();
                    }
                    mVerificationCodeBtn.setText("获取验证码");
                    mVerificationCodeBtn.setClickable(true);
                }
            } else {
                if (MyData.isCONNECTION_TIMEOUT) {
                    ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
                } else {
                    Toast.makeText(getApplicationContext(), "获取验证码失败，请稍后再试!", Toast.LENGTH_SHORT).show();
                }
                if(timer!=null) {
                    timer.cancel();
                }
                mVerificationCodeBtn.setText("获取验证码");
                mVerificationCodeBtn.setClickable(true);
            }
        }
    }

    /**
     * Logs in right after a successful registration. It reuses the registration dialog instead of
     * showing its own.
     */
    private class LoginAsyncTask extends AsyncTask<Void, Void, LoginBean>{
        private String _userName;
        private String _password;

        public LoginAsyncTask(String userName, String password) {
            super();
            this._userName = userName;
            this._password = password;
        }

        @Override
        protected LoginBean doInBackground(Void... params) {
            JSONObject json = new JSONObject();
            LoginBean mLoginBean = null;
            try {

                int imeiid = new UniqueCode(RegisterActivity.this).getCode();
                // imeiid is included only when UniqueCode returns something other than -1.
                if (imeiid != -1) {
                    json.put("imeiid", imeiid);
                }
                json.put("username", _userName);
                json.put("pass", _password);
                String request = HttpUtil.doPost(
                        AppParameters.getInstance().newLogin(), "parm", json.toString());
                Gson gson = new Gson();
                mLoginBean = gson.fromJson(request, LoginBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mLoginBean;
        }

        protected void onPreExecute() {
            // Only closes the registration dialog when offline; the login is still attempted.
            if (!HttpTools.checkNetwork(getApplicationContext())) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
            }
        }

        protected void onPostExecute(LoginBean mLoginBean) {

            // A null result without the timeout flag shows no message; the dialog is still closed
            // below.
            if (mLoginBean!=null){
                Logins(_userName,mLoginBean);
            }else if(MyData.isCONNECTION_TIMEOUT){
                ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
            }
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog left showing after its activity is destroyed causes a leaked-window error, so
        // it is closed here.
        if(mProgressDialog!=null&&mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }

        if(timer!=null){
            timer.cancel();
        }
        // Removes countdown messages already queued, so handleMessage does not update the button
        // after destruction.
        handler.removeCallbacksAndMessages(null);

        if(cdTask!=null){
            cdTask.cancel(true);
            cdTask = null;
        }
    }

    @Override
    public void onCheckDown(DeviceInfoResponse response) {
        // The task has already reported, so the reference is cleared to leave cdTask empty for the
        // next checkDown.
        if(cdTask!=null){
            cdTask.cancel(true);
            cdTask = null;
        }
        // res is compared as the string "0". Only then is the current version code saved through
        // TelephoneUtil.saveState.
        if (response != null && "0".equals(response.getRes())) {
            TelephoneUtil.saveState(this,Engine.getVersionCode(this));
        }
    }
}
