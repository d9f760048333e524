/*
 * Checks the message centre and the my-messages screen, both opened from the personal tab, against
 * the backend stub and the local message database. stored reads that database afresh on every
 * call, so checks see what the screens wrote, not only what they show. The centre test proves a
 * second visit neither duplicates messages nor loses read marks, and that marking all read clears
 * the unread dot. The my-messages test switches between the official and order tabs and follows an
 * official row to its detail.
 */
package com.lannevia.mine;

import static com.lannevia.account.Ui.click;
import static com.lannevia.account.Ui.follow;
import static com.lannevia.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.lannevia.account.Ui;
import com.lannevia.activitys.MessageCenterActivity;
import com.lannevia.activitys.MineActivity;
import com.lannevia.activitys.MyMessageActivity;
import com.lannevia.activitys.OfficialMessageDetailsActivity;
import com.lannevia.activitys.R;
import com.lannevia.beans.MessageDataListBean;
import com.lannevia.service.MessageDBService;
import com.lannevia.support.AppTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageTest extends AppTest {

	/**
	 * A new MessageDBService is opened on each call, so the list reflects the database at that
	 * moment.
	 */
	private List<MessageDataListBean> stored() {
		return new MessageDBService(org.robolectric.RuntimeEnvironment.getApplication()).getAllMsgs();
	}

	@Test
	public void messageCentreStoresEachMessageOnceAndMarksRead() {
		Ui.loginAs(backend, "1");
		// The centre is given a handler on the main looper before it is opened.
		MessageCenterActivity.registerMainTabHandler(new android.os.Handler(android.os.Looper.getMainLooper()));
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		click(mine, "消息中心");
		MessageCenterActivity centre = follow(mine, MessageCenterActivity.class);
		ListView lv = (ListView) centre.findViewById(R.id.listview);
		// Waiting on the database ties the check to the three messages being stored, not just
		// listed.
		idleUntil(() -> stored().size() == 3);
		assertEquals("订单已送达", stored().get(0).getTitle());
		assertTrue(new MessageDBService(centre).getUnRead());
		shadowOf(lv).performItemClick(2); // row 2 is the second message (the list has a header row)
		// Row 2 maps to stored index 1, whose read mark becomes "2" after the click.
		assertEquals("2", stored().get(1).getIs_read());
		assertTrue(centre.isFinishing()); // its click event "2" goes back to the home tab
		MessageCenterActivity again = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		// Two list requests in the call log show the second screen fetched again; three stored
		// messages afterwards prove nothing was stored twice.
		idleUntil(() -> backend.calls.stream().filter(c -> c.startsWith("Apicust/my_inforlist")).count() == 2);
		idleUntil(() -> Ui.rows((ListView) again.findViewById(R.id.listview)) == 3);
		assertEquals(3, stored().size());
		assertEquals("2", stored().get(1).getIs_read());
		click(again, "全部已阅");
		// Marking all read clears the unread flag, so a fresh personal tab hides its message dot.
		assertFalse(new MessageDBService(centre).getUnRead());
		MineActivity after = Robolectric.buildActivity(MineActivity.class).setup().get();
		assertEquals(View.GONE, after.findViewById(R.id.mine_message_point).getVisibility());
	}

	@Test
	public void myMessagesShowOfficialAndOrderTabs() {
		Ui.loginAs(backend, "1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		click(mine, "我的消息");
		MyMessageActivity my = follow(mine, MyMessageActivity.class);
		ListView official = (ListView) my.findViewById(R.id.currentorder_lists);
		// The official tab loads first, and its request must carry infortype=3.
		idleUntil(() -> Ui.rows(official) == 1);
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("Apicust/my_inforlist") && c.contains("infortype=3")));
		// Position 1 is the first message, after the header row.
		shadowOf(official).performItemClick(1);
		OfficialMessageDetailsActivity detail = follow(my, OfficialMessageDetailsActivity.class);
		idleUntil(() -> "社区超市开业".equals(text(detail, R.id.msg_title)));
		assertEquals("社区超市本周开业，全场商品九折。", text(detail, R.id.msg_content));
		click(my, "订单消息");
		// Switching tabs sends a request with infortype=1; the same list view then shows the order
		// message at position 1.
		idleUntil(() -> backend.calls.stream().anyMatch(c -> c.contains("infortype=1")));
		ListView orders = (ListView) my.findViewById(R.id.currentorder_lists);
		idleUntil(() -> Ui.rows(orders) == 1);
		assertEquals("订单已送达", ((MessageDataListBean) orders.getAdapter().getItem(1)).getTitle());
	}
}
