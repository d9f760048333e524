/*
 * Resets a password by phone in two steps: a code request through GetYzmAsyncTask, and a save
 * through ForgetPwdAsyncTask with the phone, new password and code. A code request also starts a
 * 90-second countdown: a Timer thread posts the remaining seconds to handler, which updates and
 * locks the code button on the UI thread. Both tasks share mProgressDialog, and Logins handles the
 * save result, returning RESULT_OK to the caller on success. onDestroy stops the timer, clears
 * queued countdown messages and dismisses the dialog.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.LoginBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both tasks assign this field in onPreExecute, so only the dialog from the most recent task
     * is reachable from onDestroy.
     */
    private Dialog mProgressDialog;
    private EditText username_text;
    private EditText newpwd_edit;
    private EditText yzm_edit;
    private Button myloginBtn;
    private Button yzm_imgBtn;
    private LoginManager lm;// 是否登录
    /**
     * Replaced on each code request; it is cancelled when the countdown reaches 0, when the server
     * rejects the code request, and in onDestroy.
     */
    private Timer timer;
    private DrivServerTheme drivs;// 修改密码统计
    private DrivServerUpdata drivupda;// 主题定制

    /**
     * Created with no Looper while the activity is built on the main thread, so Timer messages
     * sent from the background thread are handled on the UI thread, where the button may be
     * changed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what holds the seconds left: any positive value shows "N秒后重试" and locks the
            // button; 0 restores the label, unlocks it and ends the countdown.
            if (msg.what > 0) {
                yzm_imgBtn.setText(msg.what + "秒后重试");
                yzm_imgBtn.setClickable(false);
            } else {
                yzm_imgBtn.setText("获取验证码");
                yzm_imgBtn.setClickable(true);
                timer.cancel();
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        lm = new LoginManager(this);
        drivs = new DrivServerTheme(this);
        drivupda = new DrivServerUpdata(this);
        initView();
    }

    private void initView() {
        username_text = (EditText) findViewById(R.id.username_edit);
        newpwd_edit = (EditText) findViewById(R.id.newpwd_edit);
        yzm_imgBtn = (Button) findViewById(R.id.verification_code_btn);
        yzm_imgBtn.setOnClickListener(this);
        yzm_edit = (EditText) findViewById(R.id.verification_code_edit);
    }

    /**
     * On res 0 it shows the saved toast, sets RESULT_OK for an activity that started this one for
     * a result, and closes; any other res shows the server's message and keeps the form open.
     */
    public void Logins(String username, LoginBean mLoginBean) {
        if (mLoginBean.getRes() == 0) {// 放回正确数据
            Toast.makeText(getApplicationContext(), "保存成功！", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {// 返回错误信息
            Toast.makeText(getApplicationContext(), mLoginBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so the reset page URL goes to drivupda each time the page leaves the
        // foreground.
        drivupda.drivUpadta(DrivServerCustomID.PAGE_RESET_URL);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.verification_code_btn:
            // 获取验证码按钮触发
            if (username_text.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "请填写手机号！", Toast.LENGTH_SHORT).show();
            } else {
                // The countdown starts whatever the request returns; GetYzmAsyncTask stops it and
                // unlocks the button if the server answers with an error.
                GetYzmAsyncTask task = new GetYzmAsyncTask(username_text.getText().toString().trim());
                task.execute();

                // Cancels any earlier countdown first, so two timers never write to the same
                // button.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    // Counter owned by this TimerTask and decremented after each send: the first
                    // tick sends 90, the next 89, and the 91st tick, about 91 seconds after the
                    // tap, sends 0 and resets the button.
                    int i = 90;

                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = i--;
                        handler.sendMessage(msg);
                    }
                };

                // The first tick comes after a one-second delay, so for that first second the
                // button keeps its old label and can still be tapped.
                timer.schedule(timerTask, 1000, 1000);
            }
            // Recorded on every tap, including taps rejected for an empty phone.
            drivs.drivAction(DrivServerCustomID.PAGE_RESET_ID, DrivServerCustomID.BTN_RESET_YZM, DrivServerCustomID.PAGE_RESET_URL, DrivServerContents.RESET_BTN_YZM);
            break;
        case R.id.save_btn:
           
            // 保存信息按钮触发
            if (username_text.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "手机号不能为空！", 1000).show();
            } else if (newpwd_edit.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "新密码不能为空！", 1000).show();
            } else if (yzm_edit.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "验证码不能为空！", 1000).show();
            }else{
                ForgetPwdAsyncTask task = new ForgetPwdAsyncTask(username_text.getText().toString().trim(), newpwd_edit.getText().toString().trim(), yzm_edit.getText().toString().trim());
                task.execute();
            }
            // The save action is recorded whether or not validation passed.
            drivs.drivAction(DrivServerCustomID.PAGE_RESET_ID, DrivServerCustomID.BTN_RESET_KEEP, DrivServerCustomID.PAGE_RESET_URL, DrivServerContents.RESET_BTN_KEEP);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the handler's queue is cleared, so no new countdown
        // message can arrive and touch the button once the queue is empty.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 返回上一级页面
     * 
     * @param view
     */
    public void back_onClick(View view) {
        drivs.drivAction(DrivServerCustomID.PAGE_RESET_ID, DrivServerCustomID.BTN_RESET_BACK, DrivServerCustomID.PAGE_RESET_URL, DrivServerContents.RESET_BTN_BACK);
        finish();
    }

    /**
     * Posts phone, new password and code; returns null when building, posting or parsing throws.
     */
    private class ForgetPwdAsyncTask extends AsyncTask<Void, Void, LoginBean> {
        private String _phone;
        private String _password;
        private String _code;

        public ForgetPwdAsyncTask(String phone, String pass, String code) {
            super();

            _phone = phone;
            _password = pass;
            _code = code;
        }

        @Override
        protected LoginBean doInBackground(Void... params) {
            JSONObject json = new JSONObject();
            LoginBean mLoginBean = null;
            try {
                json.put("phone", _phone);
                json.put("pass", _password);
                json.put("code", _code);

                // The three values go as JSON text in the single form field "parm" to the reset
                // endpoint.
                String request = HttpUtil.doPost(AppParameters.getInstance().url_getForgetPwd(), "parm", json.toString());
                Gson gson = new Gson();
                mLoginBean = gson.fromJson(request, LoginBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mLoginBean;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new Dialog(ForgetPwdActivity.this, R.style.theme_dialog_alert);
            mProgressDialog.setContentView(R.layout.window_layout);
            mProgressDialog.show();
            // With no network, only the dialog is closed and a toast shown; the task still goes on
            // to doInBackground.
            if (!HttpTools.checkNetwork(getApplicationContext())) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPostExecute(LoginBean mLoginBean) {
            mProgressDialog.dismiss();

            if (mLoginBean != null) {
                // When the bean is null and MyData.isCONNECTION_TIMEOUT is false, no message is
                // shown at all.
                Logins(_phone, mLoginBean);
            } else if (MyData.isCONNECTION_TIMEOUT) {
                ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
            }
        }
    }

    /**
     * Asks the server to send a code to the given phone; the button countdown runs alongside it
     * and is stopped here on a server error.
     */
    private class GetYzmAsyncTask extends AsyncTask<Void, Void, LoginBean> {
        private String _phone;

        public GetYzmAsyncTask(String phone) {
            super();
            _phone = phone;
        }

        @Override
        protected LoginBean doInBackground(Void... params) {
            JSONObject json = new JSONObject();
            LoginBean mLoginBean = null;
            try {
                json.put("phone", _phone);
                // The fixed type value "2" is sent with every code request from this screen.
                json.put("type", "2");
                String request = HttpUtil.doPost(AppParameters.getInstance().url_getYzm(), "parm", json.toString());
                Gson gson = new Gson();
                mLoginBean = gson.fromJson(request, LoginBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mLoginBean;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new Dialog(ForgetPwdActivity.this, R.style.theme_dialog_alert);
            mProgressDialog.setContentView(R.layout.window_layout);
            mProgressDialog.show();
            // As in the save task, a missing network closes the dialog but does not stop the
            // request.
            if (!HttpTools.checkNetwork(getApplicationContext())) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPostExecute(LoginBean mLoginBean) {
            mProgressDialog.dismiss();
            if (mLoginBean != null) {
                if (mLoginBean.getRes() == 0) {// 放回正确数据
                    Toast.makeText(getApplicationContext(), "验证码已发送，请查收！", Toast.LENGTH_SHORT).show();
                } else {// 返回错误信息
                    Toast.makeText(getApplicationContext(), mLoginBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // On a server error the countdown is stopped at once and the button restored,
                    // so the user need not wait out the remaining seconds.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // 倒计时已停止，恢复按钮以便重新获取
                    yzm_imgBtn.setText("获取验证码");
                    yzm_imgBtn.setClickable(true);
                }
            } else if (MyData.isCONNECTION_TIMEOUT) {
                ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
            }

        }
    }
}
