// Plain local stand-in for ShareSDK that lets the app's code run. No share service is present:
// nothing is ever shared, and share() always reports an error.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
