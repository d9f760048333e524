// Plain local stand-in for ShareSDK that lets the app's code run. No share service is present:
// nothing is ever shared, and share() always reports an error.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
