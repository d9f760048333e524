/*
 * Splash screen that keeps the logo on screen for two seconds, then opens the guide pages on first
 * start or the main tab screen otherwise. When the configured web host contains certain markers,
 * it also shows a dialog naming the build and channel, and that dialog is closed when the splash
 * ends. CheckNetwork is a separate helper: it reports whether a network is available and, when
 * offline, offers to open settings or exit.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevia.base.AppParameters;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.TelephoneUtil;

public class LoadingActivity extends BaseActivity {

	private SharedPreferences sp;

	private LoginManager lm;
	private TextView mAppName;
	private ImageView logo;
	private String one;
	private AlertDialog myHintVersionDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		logo = (ImageView) findViewById(R.id.logo);
		mAppName = (TextView) findViewById(R.id.loading_app_name_textview);
		mAppName.setText(getResources().getString(R.string.app_name));
		lm = new LoginManager(this);
		


		String host = AppParameters.getInstance().webHost;
		
		String versionHintStr = null;
		// The markers are checked in order and the first match wins. The test marker is ignored
		// for one excluded host.
		if(host.contains("dev")){
			versionHintStr = "Hello，everyone，i am 开发版！";
		}else if(host.contains("moni")){
			versionHintStr = "Hello，everyone，i am 模拟版！";
		}else if(!host.contains("appserver.example") && host.contains("test")){
			versionHintStr = "Hello，everyone，i am 测试版！";
		}
		if(versionHintStr != null){
			versionDialog(versionHintStr + "---channel--" +TelephoneUtil.getChannel(this));
		}
		
		LogInfo.log("loading", lm.getLoginSuccess() + "登录状态");
		LogInfo.log("loading", lm.getLoginUserId() + "logid");
		LogInfo.log("loading", lm.getNoLoginUserId() + "nologin");
		openApp(logo);

	}
	
	   protected void versionDialog(String content) {
	        myHintVersionDialog = new AlertDialog.Builder(this).create();
	        myHintVersionDialog.show();
	        // The dialog's window content is replaced only after show, and the title view is then
	        // looked up in that custom layout.
	        myHintVersionDialog.getWindow().setContentView(R.layout.hint_version_dialog);
	        TextView title = (TextView) myHintVersionDialog.getWindow()
	                .findViewById(R.id.hint_dialog_title);
	        title.setText(content);
	        myHintVersionDialog.setCancelable(true);

	    }

	public void openApp(ImageView logo) {

		// Going from 1f to 1f keeps the logo fully visible, so the animation only acts as a 2000
		// ms timer whose end triggers navigation.
		AlphaAnimation anim = new AlphaAnimation(1f, 1f);
		anim.setDuration(2000);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				LogInfo.log("loading", lm.getFirst() + "");

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Intent intent = new Intent();
				// The login manager's first-start flag picks the next screen.
				if (lm.getIsFirstStart()) {
					intent.setClass(LoadingActivity.this,
							GuidePagesActivity.class);
				} else {
					intent.setClass(LoadingActivity.this, MainTabActivity.class);
				}
				startActivity(intent);
				LoadingActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				// The build dialog is dismissed before finish, so it does not outlive the
				// finishing activity's window.
				if (myHintVersionDialog != null && myHintVersionDialog.isShowing()) {
					myHintVersionDialog.dismiss();
				}
				finish();

			}
		});

		logo.setAnimation(anim);

	}

	/**
	 * 检查网络
	 * */
	protected boolean CheckNetwork() {
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the flag stays false, and the offline dialog is shown.
		if (cwjManager.getActiveNetworkInfo() != null)
			flag = cwjManager.getActiveNetworkInfo().isAvailable();
		if (!flag) {
			AlertDialog.Builder b = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.please_connect_to_the_network))
					.setMessage(
							getResources().getString(
									R.string.if_open_network));

			b.setPositiveButton(getResources().getString(
					R.string.btn_confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) {
					// Confirm closes this screen and opens the system settings, while the other
					// button only closes the screen.
					finish();
					startActivity(new Intent(Settings.ACTION_SETTINGS));
				}
			}).setNegativeButton(
					getResources().getString(R.string.exit_app), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {
							finish();
						}
					}).create();
			b.show();
		}
		return flag;

	}

}
