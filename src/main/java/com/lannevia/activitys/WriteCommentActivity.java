/*
 * Lets the user submit a text comment and a star rating for either a shop or a goods item, chosen
 * by the type extra. onCreate reads the target id and caps the input length. commit_onClick checks
 * for text, starts FeedbackAsyncTask and records a button event through DrivServerTheme. The task
 * shows a dialog, posts JSON in the background and parses the reply as a LoginBean; when res is 0
 * it sets RESULT_OK and finishes. onStop uploads collected statistics through DrivServerUpdata.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.R;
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

import org.json.JSONObject;

/**
 * 写评论界面
 */
public class WriteCommentActivity extends BaseActivity {

    private ImageView backImageView;
    private Button commitBtn;
    private EditText contextEditText;
    private EditText phoneEditText;
    private LoginManager lm;
    private Dialog mProgressDialog;
    /**
     * Assigned on the worker thread inside doInBackground, to the shop-review or goods-comment
     * endpoint depending on type.
     */
    private String url = "";
    private RatingBar mRatingbar;
    private String mShopId;
    private DrivServerTheme drivs;//统计
    private DrivServerUpdata drivupda;
    /**
     * "1" selects a shop comment; any other value, including a missing extra, selects a goods
     * comment.
     */
    private String type;
    private static final int EDITTEXTMAXCOUNT=50;
    private String goodsId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        // 解决键盘的问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        lm = new LoginManager(this);
        drivs=new DrivServerTheme(this);
        drivupda=new DrivServerUpdata(this);
        Intent intent  =getIntent();
        type  = intent.getStringExtra("type");
        // Only one of mShopId and goodsId is set; doInBackground tests the same type value to
        // decide which one it sends.
        if ("1".equals(type))
            mShopId = intent.getStringExtra("shopIds");
        else
        	goodsId=intent.getStringExtra("goodsId");
        contextEditText = (EditText) findViewById(R.id.comment_content);
        mRatingbar = (RatingBar) findViewById(R.id.ratingbar);
        // Text typed or pasted past 50 characters is cut off.
        contextEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });  
    }

    /**
     * 提交点击事件
     *
     * @param v
     */
    public void commit_onClick(View v) {
        // Trimming makes whitespace-only input count as empty.
        String _content = contextEditText.getText().toString().trim();
        // The float rating is sent as text, so 3.5 stars becomes level "3.5" and 4 stars becomes
        // "4.0".
        String grade=String.valueOf(mRatingbar.getRating());
        if (_content.equals("")) {
            Toast.makeText(getApplicationContext(), "请填写评论", 1000).show();
        } else {
            // Each tap that passes the check starts its own task, and the statistics event is
            // recorded right after the task starts.
            FeedbackAsyncTask task = new FeedbackAsyncTask(_content,grade);
            task.execute();
			 /**
			  * 收集统计数据
			  */
			 drivs.drivAction(DrivServerCustomID.PAGE_COMMENT_ID, DrivServerCustomID.BTN_COMMENT_TIJIAO, DrivServerCustomID.PAGE_COMMENT_URL, DrivServerContents.COMMENT_BTN_TIJIAO);
        }
    }
	@Override
	protected void onStop() {
		// Runs each time the screen leaves the foreground, so statistics are uploaded on every
		// stop, not only on exit.
		super.onStop();
		/**
		 * 提交统计数据
		 */
		drivupda.drivUpadta(DrivServerCustomID.PAGE_COMMENT_URL);
		
	}
    public void back_onClick(View v) {
		 drivs.drivAction(DrivServerCustomID.PAGE_COMMENT_ID, DrivServerCustomID.BTN_COMMENT_BACK, DrivServerCustomID.PAGE_COMMENT_URL, DrivServerContents.COMMENT_BTN_BACK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from leaking its window if the task is still running
        // when the activity is destroyed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private class FeedbackAsyncTask extends AsyncTask<Void, Void, LoginBean> {

        private String _content;
        private String _grade;

        public FeedbackAsyncTask(String content, String grade) {
            _content = content;
            _grade = grade;
        }

        @Override
        protected LoginBean doInBackground(Void... params) {
            // Shop comments send shopsid and username, and goods comments send gid and nickname;
            // both add uid, content and level. The JSON string is posted in the form field parm.
            // Any exception from building, posting or parsing is printed and leaves the result
            // null.
            JSONObject json = new JSONObject();
            LoginBean mLoginBean = null;
            try {
            	if("1".equals(type)){
            		json.put("shopsid", mShopId);
            		url=AppParameters.getInstance().url_getBusinessReview();
            		json.put("username", lm.getNickName());
            	}else{
            		json.put("gid", goodsId);
            		url=AppParameters.getInstance().url_commodity_comment();
            		json.put("nickname", lm.getNickName());
            	}
            	json.put("uid", lm.getLoginUserId());
                json.put("content", _content);
                json.put("level", _grade);
                String request = HttpUtil.doPost(url, "parm", json.toString());
                Gson gson = new Gson();
                mLoginBean = gson.fromJson(request, LoginBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mLoginBean;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new Dialog(WriteCommentActivity.this, R.style.theme_dialog_alert);
            mProgressDialog.setContentView(R.layout.window_layout);
            // The network check below runs after show(). On failure it dismisses the dialog and
            // shows a toast, but it does not cancel the task, so doInBackground still runs.
            mProgressDialog.show();
            // 检查网络链接
            if (!HttpTools.checkNetwork(getApplicationContext())) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPostExecute(LoginBean mLoginBean) {
            mProgressDialog.dismiss();
            // A null bean, from an exception or an empty reply, shows the timeout message only
            // when MyData.isCONNECTION_TIMEOUT is set, and otherwise shows nothing.
            if (mLoginBean != null) {
                if (mLoginBean.getRes() == 0) {
                    Toast.makeText(getApplicationContext(), "评论成功!", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "评论失败!", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (MyData.isCONNECTION_TIMEOUT) {
                    ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
                }
            }
        }
    }
}
