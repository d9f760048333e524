/*
 * Broadcast receiver for the push service that branches on the int extra "action". For 10001, a
 * non-null payload is decoded as JSON. An "infortype" of "1" posts an order notification, "2" to
 * "5" post EventBus red-dot events plus a message-centre notification, and any other value opens
 * MainTabActivity. A null payload opens MyMessageActivity. For 10002, the client id is sent to the
 * server on a background thread. For 10006, only the appid is logged. mNotificationManager is set
 * in the payload branch before either notification helper runs, and the helpers depend on that
 * order.
 */
package com.lannevia.reciver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lannevia.activitys.MainTabActivity;
import com.lannevia.activitys.MessageCenterActivity;
import com.lannevia.activitys.MyMessageActivity;
import com.lannevia.activitys.OrderDetailsActivity;
import com.lannevia.activitys.R;
import com.lannevia.beans.EventBusBean;
import com.lannevia.beans.EventMineBean;
import com.lannevia.service.GetuiHttpService;

import de.greenrobot.event.EventBus;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务广播
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {

	/**
	 * Upper bound for the random request codes and notification ids, which give values from 0 to
	 * 999999.
	 */
	private static final int RANDOM_NUMBER = 1000000;
	private NotificationManager mNotificationManager;
	private Intent mIntent;
	/** 订单号 */
	private String orderId;
	/** 提示 */
	private String noticeClues;
	/** 我的消息的消息内容*/
	private String messageTitle;
	/** 点击我的 的红点*/
	private boolean isPoint;
	@Override
	public void onReceive(final Context context, Intent intent) {
		// Bundle.getInt returns 0 when "action" is absent, and 0 falls through to default, where
		// nothing happens.
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		// 获取服务端透传数据
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Sent before parsing, so this broadcast fires for every non-null payload, even
				// one that is not valid JSON.
				context.getApplicationContext().sendBroadcast(
						new Intent("visiti"));
				// Decodes the bytes with the platform default charset, which is UTF-8 on Android.
				String data = new String(payload);
				System.out.println("@@@透传----->" + data);
				try {
					JSONObject jo = new JSONObject(data);
					// isNull is true for a missing key or a JSON null, so a payload without
					// "infortype" produces no action.
					if (!jo.isNull("infortype")) {
						String messageType = jo.getString("infortype");
						if (messageType.equals("1")) {// 如果为订单推送（1），则打开订单详情
							// An order message without the "isdown" key is ignored entirely.
							if (!jo.isNull("isdown")) {
								// Defaults to "", so a missing number gives text such as "订单已确认"
								// with nothing between the two words.
								String orderNum = "";
								if(!jo.isNull("ordernum")){
									orderNum = jo.getString("ordernum");
									System.out.println("----ordernum----->"+orderNum);
								}
								if (!jo.isNull("orderid")) {
									orderId = jo.getString("orderid");
									System.out.println("----orderid----->" + orderId);
								}
								// Cleared for each order message so that text from an earlier
								// message on this instance is not posted again.
								noticeClues = null;
								if (!jo.isNull("state")) {
									String state = jo.getString("state");
									System.out.println("----payment----->" + state);
									// Only "2", which is confirmed, and "-1", which is cancelled
									// by the merchant, produce text.
									if ("2".equals(state)) {
										noticeClues = "尊敬的客户，订单"+orderNum+"已确认，商家正在处理中，感谢您对社区e服务的支持！";
									} else if ("-1".equals(state)) {
										noticeClues = "尊敬的客户，订单"+orderNum+"已被商家撤销，如有问题可咨询商家，感谢您对社区e服务的支持！";
									}
								}
								// When state is missing or is neither "2" nor "-1", noticeClues stays
								// null and no notification is posted.
								if (noticeClues != null) {
									setUpNotification(context,noticeClues,orderId);
								}
							}
						} else if(messageType.equals("2")||
								  messageType.equals("3")||
								  messageType.equals("4")||
								  messageType.equals("5")) {
							// Without a "title" key, messageTitle keeps whatever this instance
							// held before, which is null on a fresh instance.
							if(!jo.isNull("title")){
								messageTitle = jo.getString("title");	
							}
							
							isPoint = true;
							// Two separate event types carry the same true flag, so subscribers to
							// either one can show the red dot.
							EventBus.getDefault().post(new EventBusBean(isPoint));
							EventBus.getDefault().post(new EventMineBean(isPoint));
							setMessageCenterNotification(context,messageTitle);
						} else {
							mIntent = new Intent();
							// A receiver context is not an activity, so NEW_TASK is needed to
							// start an activity from here.
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							mIntent.setClass(context, MainTabActivity.class);
							context.startActivity(mIntent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				mIntent = new Intent();
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				mIntent.setClass(context, MyMessageActivity.class);
				context.startActivity(mIntent);
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			final String cid = bundle.getString("clientid");
			System.out.println("------获取clientid----->" + cid);
			// The network submission runs off the thread that calls onReceive, which is the main
			// thread, where network access is not allowed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					System.out.println("-------start------->" + cid);
					if (cid.length() > 0) {
						System.out.println("-----开始访问接口----->" + cid);
						GetuiHttpService gts = new GetuiHttpService(context);
						gts.submitReview(cid);//这块是推送服务启动的时候发给服务器的cid号码
					}
				}
			}).start();
			break;
		case 10006:
			String appid = bundle.getString("appid");
			bundle.getString("taskid");
			bundle.getString("actionid");
			bundle.getString("result");
			bundle.getLong("timestamp");

			Log.e("appid =============== ", appid);
			break;
		default:
			break;
		}
	}

	private void setUpNotification(Context context,String content,String orderId) {
		// Builds a legacy Notification with lights, auto-cancel and the default sound, then copies
		// it through recoverBuilder to set the title, text and tap action. The vibration pattern
		// means wait 0 ms, vibrate 100 ms, pause 200 ms, then vibrate 300 ms.
		int icon = R.drawable.app_logo;
		CharSequence tickerText = content;
		long when = System.currentTimeMillis();
		Notification mNotification = new Notification(icon, tickerText, when);
		mNotification.flags = Notification.FLAG_SHOW_LIGHTS;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;// 允许自动删除
		mNotification.defaults |= Notification.DEFAULT_SOUND;// 通知时发出默认的声音
		mNotification.vibrate = new long[]{0, 100, 200, 300};

		CharSequence contentTitle = "社区e服务订单消息";
		CharSequence contentText = content;

		Intent notificationIntent = new Intent();
		// Only a non-empty orderId gives the intent a target class and extra; otherwise it has
		// neither.
		if(orderId != null &&!"".equals(orderId)) {
			notificationIntent.putExtra("orderId", orderId);
			notificationIntent.setClass(context,OrderDetailsActivity.class);
		}
		
		// A random request code keeps each PendingIntent separate, so FLAG_UPDATE_CURRENT does not
		// overwrite another notification's extras unless two draws happen to match.
		PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(RANDOM_NUMBER),
				 notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification = Notification.Builder.recoverBuilder(context, mNotification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		// A fresh random id posts the notification alongside earlier ones, while reusing an id
		// would replace that notification.
		mNotificationManager.notify(new Random().nextInt(RANDOM_NUMBER),mNotification);
	}

	private void setMessageCenterNotification(Context context,String content) {
		// Same settings as setUpNotification, but the tap always opens MessageCenterActivity and a
		// different title is used.
		int icon = R.drawable.app_logo;
		CharSequence tickerText = content;
		long when = System.currentTimeMillis();
		Notification mNotification = new Notification(icon, tickerText, when);
		mNotification.flags = Notification.FLAG_SHOW_LIGHTS;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;// 允许自动删除
		mNotification.defaults |= Notification.DEFAULT_SOUND;// 通知时发出默认的声音
		mNotification.vibrate = new long[]{0, 100, 200, 300};

		CharSequence contentTitle = "社区e服务消息";
		CharSequence contentText = content;

		Intent notificationIntent = new Intent();
		notificationIntent.setClass(context, MessageCenterActivity.class);
		
		PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(RANDOM_NUMBER),
				 notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		mNotification = Notification.Builder.recoverBuilder(context, mNotification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		mNotificationManager.notify(new Random().nextInt(RANDOM_NUMBER),mNotification);
	}
}
