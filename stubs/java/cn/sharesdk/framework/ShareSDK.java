// Plain local stand-in for ShareSDK that lets the app's code run. No share service is present:
// nothing is ever shared, and share() always reports an error.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {
	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	/** A new platform object for one of the NAME constants, or null for an unknown name. */
	public static Platform getPlatform(Context context, String name) {
		if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(context);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(context);
		} else if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		}
		return null;
	}
}
