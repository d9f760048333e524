/*
 * Tests the push receiver through the broadcasts the push service would send. `push` sends one and
 * idles briefly so the receiver runs, and `latest` returns the most recent posted notification. An
 * order push posts a notification that opens that order's details, with lights on. A message push
 * posts one event and a notification that opens the message center. A client-id push is reported
 * to the backend for the stored guest.
 */
package com.lannevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lannevia.activitys.MessageCenterActivity;
import com.lannevia.activitys.OrderDetailsActivity;
import com.lannevia.beans.EventBusBean;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

public class PushReceiverTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** What the push service would broadcast to the app. */
	private void push(int action, String key, Object value) {
		Intent i = new Intent("com.igexin.sdk.action.local").setPackage(app.getPackageName()).putExtra("action", action);
		// A String value goes in as a String extra; any other value is cast to `byte[]`, so a
		// value of another type throws.
		if (value instanceof String) i.putExtra(key, (String) value);
		else i.putExtra(key, (byte[]) value);
		app.sendBroadcast(i);
		// The short idle lets the receiver run before the caller checks anything.
		idleFor(10);
	}

	private Notification latest() {
		List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// This throws when no notification has been posted, because `get(-1)` is out of range.
		return all.get(all.size() - 1);
	}

	@Test
	public void orderPushPostsTheOrderNotification() {
		push(10001, "payload", "{\"infortype\":\"1\",\"isdown\":\"1\",\"ordernum\":\"D2001\",\"orderid\":\"7\",\"state\":\"-1\"}".getBytes());
		Notification n = latest();
		// For an order with state -1, the text says the merchant revoked order D2001.
		assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("订单D2001已被商家撤销"));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
		// The "7" in the payload's orderid becomes the orderId extra.
		assertEquals("7", open.getStringExtra("orderId"));
		assertTrue((n.flags & Notification.FLAG_SHOW_LIGHTS) != 0);
	}

	/**
	 * EventBus delivers events to this public `onEvent` method, and `got` keeps them in order.
	 */
	public static class Sub {
		final List<EventBusBean> got = new ArrayList<EventBusBean>();

		public void onEvent(EventBusBean e) {
			got.add(e);
		}
	}

	@Test
	public void messagePushPostsEventsAndTheMessageCenterNotification() {
		Sub sub = new Sub();
		EventBus.getDefault().register(sub);
		// Unregistering in `finally` keeps a failed push from leaving a subscriber on the shared
		// default bus.
		try {
			push(10001, "payload", "{\"infortype\":\"3\",\"title\":\"新的优惠券\"}".getBytes());
		} finally {
			EventBus.getDefault().unregister(sub);
		}
		assertEquals(1, sub.got.size());
		// Exactly one event arrives, and it is flagged as a message.
		assertTrue(sub.got.get(0).ismMsg());
		Notification n = latest();
		assertEquals("新的优惠券", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MessageCenterActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void clientIdIsReportedForTheGuest() {
		new LoginManager(app).setNoLoginUserId(101);
		// Action 10002 carries the client id, which is reported for guest 101 through
		// `Apishop/getcid`.
		push(10002, "clientid", "cid-abc");
		awaitCall("Apishop/getcid");
		idleUntil(() -> backend.find("push_clients", "uid", "101") != null);
		assertEquals("cid-abc", backend.find("push_clients", "uid", "101").get("clientid").getAsString());
	}
}
