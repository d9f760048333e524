// Plain local stand-in for ShareSDK that lets the app's code run. No share service is present:
// nothing is ever shared, and share() always reports an error.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable error);

	void onCancel(Platform platform, int action);
}
