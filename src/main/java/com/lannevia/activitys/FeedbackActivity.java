/*
 * Collects an optional contact string and required feedback text, posts them as JSON to the
 * feedback endpoint on a background task, and reports the server result with toasts.
 * commit_onClick rejects empty content; otherwise it starts FeedbackAsyncTask and records the
 * submit action through drivs. The task shows mProgressDialog in onPreExecute, picks the uid from
 * the login state in doInBackground, and in onPostExecute closes the dialog and, on res 0, the
 * activity. onDestroy dismisses the same dialog field if a request is still running, and onStop
 * reports the page URL to drivupda.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    /**
     * Each task creates this dialog in onPreExecute and shares it with onDestroy, which dismisses
     * it if the activity goes away mid-request.
     */
    private Dialog mProgressDialog;
    private EditText phoneEditText;// 手机号
    private EditText contextEditText;// 意见内容
    private Button commitBtn;// 确认按钮
    private ImageView backImageView;// 返回
    /**
     * Supplies the logged-in or guest user id that doInBackground sends as uid.
     */
    private LoginManager lm;// 是否登录
    private DrivServerTheme drivs;// 主题定制
    private DrivServerUpdata drivupda;// 主题定制
    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so the feedback page URL goes to drivupda each time the page leaves
        // the foreground, not only when it closes.
        drivupda.drivUpadta(DrivServerCustomID.PAGE_FEEDBACK_URL);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        drivs = new DrivServerTheme(this);
        drivupda = new DrivServerUpdata(this);
        // Keeps the soft keyboard closed when the page opens, until the user taps a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 键盘默认隐藏
        lm = new LoginManager(this);
        contextEditText = (EditText) findViewById(R.id.feed_back_content);
        phoneEditText = (EditText) findViewById(R.id.phone_edit);
    }

    /**
     * 提交意见反馈 参数：uid 用户id contway 联系方式 content 内容
     * 
     * @param v
     */
    public void commit_onClick(View v) {
        // Both inputs are trimmed, so text made only of spaces counts as empty; only the content
        // is required, and the contact may be blank.
        String _contway = phoneEditText.getText().toString().trim();
        String _content = contextEditText.getText().toString().trim();
        if (_content.equals("")) {
            Toast.makeText(getApplicationContext(), "请您留下宝贵意见", 1000).show();
        } else {
            // 验证电话、邮箱、qq
            Pattern pattern_telPhone = Pattern.compile("(\\+86|86|0086)?((13[0-9]|15[0-35-9]|14[57]|18[0-9])\\d{8})");
            Pattern pattern_email = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            // Five to ten digits with no leading zero: "10001" matches, "01234" does not.
            Pattern pattern_qq = Pattern.compile("[1-9][0-9]{4,9}");// QQ验证规则

            Matcher matcher_telPhone = pattern_telPhone.matcher(_contway);
            Matcher matcher_email = pattern_email.matcher(_contway);
            Matcher matcher_qq = pattern_qq.matcher(_contway);

            matcher_telPhone.matches();
            matcher_email.matches();
            matcher_qq.matches();

            // The task copies the trimmed strings at tap time, so edits made while the request
            // runs do not change what is sent.
            FeedbackAsyncTask task = new FeedbackAsyncTask(_contway, _content);
            task.execute();
            // Recorded once the task has started, whatever the request later returns; taps
            // rejected for empty content are not recorded.
            drivs.drivAction(DrivServerCustomID.PAGE_FEEDBACK_ID, DrivServerCustomID.BTN_FEEDBACK_BUMIT, DrivServerCustomID.PAGE_FEEDBACK_URL, DrivServerContents.FEEDBACK_BTN_BUMIT);
        }
    }

    /**
     * 结束该Activity
     * 
     */
    public void back_onClick(View v) {
        // The back action is recorded before finish() so it is sent while the activity is still
        // alive.
        drivs.drivAction(DrivServerCustomID.PAGE_FEEDBACK_ID, DrivServerCustomID.BTN_FEEDBACK_BACK, DrivServerCustomID.PAGE_FEEDBACK_URL, DrivServerContents.FEEDBACK_BTN_BACK);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog only exists after a task's onPreExecute, hence the null check; dismissing it
        // here stops a showing dialog from outliving its activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns the parsed LoginBean, or null when building, posting or parsing the request throws.
     */
    private class FeedbackAsyncTask extends AsyncTask<Void, Void, LoginBean> {
        private String _contway;
        private String _content;

        public FeedbackAsyncTask(String contway, String content) {
            super();

            _contway = contway;
            _content = content;
        }

        @Override
        protected LoginBean doInBackground(Void... params) {
            JSONObject json = new JSONObject();
            LoginBean mLoginBean = null;
            try {
                
                // The uid comes from the first of these that applies: the logged-in user id;
                // otherwise the stored guest id; and if that is -1, an id from
                // UnRegistManager.getUid().
                if (Constance.hasLogin(FeedbackActivity.this)) {
                    // 注册用户
                    json.put("uid", lm.getLoginUserId());
                } else {
                    if (lm.getNoLoginUserId() == (-1)) {
                        // 未注册用户，第一次使用应用，需要获取guid
                        UnRegistManager umanager = new UnRegistManager(FeedbackActivity.this);
                        String userId = umanager.getUid();
                        json.put("uid", userId);
                    } else {
                        // 未注册用户
                        json.put("uid", lm.getNoLoginUserId());
                    }
                }
                json.put("contway", _contway);
                json.put("content", _content);
                // The JSON text, with uid, contway and content, is posted as the single form field
                // "parm", and the response body is parsed below.
                String request = HttpUtil.doPost(AppParameters.getInstance().url_getFeedBack(), "parm", json.toString());
                Gson gson = new Gson();
                // Any exception from put, doPost or fromJson lands in the catch, leaving
                // mLoginBean null for onPostExecute.
                mLoginBean = gson.fromJson(request, LoginBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mLoginBean;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new Dialog(FeedbackActivity.this, R.style.theme_dialog_alert);
            mProgressDialog.setContentView(R.layout.window_layout);
            mProgressDialog.show();
            // With no network, only the dialog is closed and a toast shown; the task itself goes
            // on to doInBackground.
            if (!HttpTools.checkNetwork(getApplicationContext())) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPostExecute(LoginBean mLoginBean) {
            mProgressDialog.dismiss();
            // A null bean means the request or parsing failed. A timeout flagged by MyData shows
            // the timeout toast; other failures show the failure toast.
            if (mLoginBean != null) {
                // res 0 counts as success and closes the page; any other res keeps the page and
                // its inputs open so the user can submit again.
                if (mLoginBean.getRes() == 0) {
                    Toast.makeText(getApplicationContext(), "反馈意见成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "反馈意见失败!", Toast.LENGTH_SHORT).show();
                }
            } else if (MyData.isCONNECTION_TIMEOUT) {
                ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
            } else {
                Toast.makeText(getApplicationContext(), "反馈意见失败!", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
