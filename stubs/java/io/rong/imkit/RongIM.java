// Plain local stand-in for the RongCloud IM SDK that lets the app's code run. It talks to no server;
// no message is sent or received through a real service, and no chat screen exists.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

/**
 * connect() answers on the main looper: onSuccess with a local user id made from the token when the
 * token is non-empty, else onError(TOKEN_INCORRECT). Test hooks: {@link #lastToken},
 * {@link #lastChatTargetId}, {@link #lastChatTitle}, {@link #isConnected},
 * {@link #simulateReceivedMessage}.
 */
public class RongIM {
	public interface OnReceiveMessageListener {
		void onReceived(RongIMClient.Message message, int left);
	}

	private static final RongIM INSTANCE = new RongIM();

	/** Test hook: the token given to the last connect(). */
	public static String lastToken;
	/** Test hook: target id and title of the last startPrivateChat(); no screen is opened. */
	public static String lastChatTargetId;
	public static String lastChatTitle;

	private boolean connected;
	private OnReceiveMessageListener receiveListener;

	private RongIM() {
	}

	public static RongIM getInstance() {
		return INSTANCE;
	}

	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		lastToken = token;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token == null || token.length() == 0) {
					INSTANCE.connected = false;
					if (callback != null) {
						callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
					}
				} else {
					INSTANCE.connected = true;
					if (callback != null) {
						callback.onSuccess("local-" + Integer.toHexString(token.hashCode()));
					}
				}
			}
		});
	}

	public void setReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	public void disconnect(boolean receivePush) {
		connected = false;
	}

	/** Records the target; no chat screen or conversation exists here. */
	public void startPrivateChat(Context context, String targetUserId, String title) {
		lastChatTargetId = targetUserId;
		lastChatTitle = title;
	}

	// ---- test hooks ----

	public boolean isConnected() {
		return connected;
	}

	/** Hands a locally made message to the registered listener, as a test would. */
	public void simulateReceivedMessage(String senderUserId) {
		if (receiveListener != null) {
			receiveListener.onReceived(new RongIMClient.Message(senderUserId), 0);
		}
	}
}
