/*
 * Shows the app version and an environment label, and handles dialing and going back. The label
 * comes from matching substrings of the configured web host, and both handlers take a View,
 * matching the layout onClick signature.
 */
package com.lannevia.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannevia.base.AppParameters;
import com.lannevia.utils.VersionUtil;

/**
 * ====================================================================================
 * 关于界面 （该界面显示版本信息和拨打电话）
 * <p/>
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        TextView tvVersionClass = (TextView) findViewById(R.id.tv_version_class);

        String versionName = VersionUtil.getVersionName(this);
        tvVersion.setText("V"+versionName);

        String webUrl = AppParameters.getInstance().webHost;
        // Stays empty when no branch matches or the host is the production one, so the label then
        // shows nothing.
        String versionClass = "";
        // Checks run in order, so a host containing both "dev" and "test" gets the dev label.
        if (webUrl.contains("dev")) { //开发环境
            versionClass = getResources().getString(R.string.about_dev);
        } else if (webUrl.contains("moni")) { //模拟环境
            versionClass = getResources().getString(R.string.about_moni);
        } else if (webUrl.contains("service-host.example")) { //正式环境，不显示环境标识
        } else if (webUrl.contains("test")) { //测试环境
            versionClass = getResources().getString(R.string.about_test);
        }
        tvVersionClass.setText(versionClass);
    }

    public void call_onClick(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    public void back_onClick(View view) {
        finish();
    }
}
