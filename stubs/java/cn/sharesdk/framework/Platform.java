// Plain local stand-in for ShareSDK that lets the app's code run. No share service is present:
// nothing is ever shared, and share() always reports an error.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * share() never claims success: on the main looper it calls the listener's onError with a
 * Throwable saying that no share service is present here.
 */
public abstract class Platform {
	public static final int SHARE_WEBPAGE = 4;
	/** The action number passed to the listener for share(). */
	public static final int ACTION_SHARE = 9;

	private final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public Context getContext() {
		return context;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onError(Platform.this, ACTION_SHARE, new UnsupportedOperationException(
						"No share service is present here; nothing was shared to " + getName()));
			}
		});
	}

	/** What to share; the values are only kept. */
	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setShareType(int type) {
			values.put("shareType", type);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		/** Test hook: a copy of the values set, keyed by the setter name without "set". */
		public HashMap<String, Object> toMap() {
			return new HashMap<String, Object>(values);
		}
	}
}
