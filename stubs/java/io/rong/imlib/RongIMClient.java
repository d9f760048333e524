// Plain local stand-in for the RongCloud IM SDK that lets the app's code run. It talks to no server;
// no message is sent or received through a real service.
package io.rong.imlib;

/** Holds the nested types the app uses. */
public class RongIMClient {
	private RongIMClient() {
	}

	public abstract static class ConnectCallback {
		public enum ErrorCode {
			UNKNOWN(-1), TOKEN_INCORRECT(1);

			private final int value;

			ErrorCode(int value) {
				this.value = value;
			}

			public int getValue() {
				return value;
			}
		}

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	public enum ConversationType {
		PRIVATE("private");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/** A received message; only its sender is kept. */
	public static class Message {
		private final String senderUserId;

		public Message(String senderUserId) {
			this.senderUserId = senderUserId;
		}

		public String getSenderUserId() {
			return senderUserId;
		}
	}
}
