/*
 * Opens the discover feed as a guest for community 1 and waits for its two items. A tapped item
 * must open the goods screen for shop 1. The feed's nearby button then opens the nearby-shops
 * screen, which must list three shops, and tapping one must pass on that shop's own id.
 */
package com.lannevia.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lannevia.activitys.FoundActivity;
import com.lannevia.activitys.FoundNearActivity;
import com.lannevia.activitys.GoodsListActivity;
import com.lannevia.activitys.R;
import com.lannevia.beans.MearchantListDataBean;
import com.lannevia.service.HomeManager;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C16 the discover feed and C17 the nearby shops, as the host starts them. */
public class FoundTest extends AppTest {

	@Test
	public void theFeedListsTheCommunitysItemsAndOpensAShop() {
		Ui.guest();
		HomeManager.saveCommunityId(RuntimeEnvironment.getApplication(), "1");
		FoundActivity a = Robolectric.buildActivity(FoundActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FoundActivity.class)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.found_listview);
		// The adapter's count includes header and footer views, so rows is added to target exactly
		// two data items.
		int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
		idleUntil(() -> list.getAdapter().getCount() == rows + 2);
		list.performItemClick(null, 1, 0);
		Intent shop = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), shop.getComponent().getClassName());
		// The shop id travels as the string extra shopIds.
		assertEquals("1", shop.getStringExtra("shopIds"));
		a.findViewById(R.id.found_near).performClick();
		Intent near = shadowOf(a).getNextStartedActivity();
		assertEquals(FoundNearActivity.class.getName(), near.getComponent().getClassName());
		FoundNearActivity n = Robolectric.buildActivity(FoundNearActivity.class, near).setup().get();
		ListView shops = (ListView) n.findViewById(R.id.found_near_listview);
		// community 1 has shops 1, 2 and 4
		idleUntil(() -> shops.getAdapter().getCount() == shops.getHeaderViewsCount() + shops.getFooterViewsCount() + 3);
		shops.performItemClick(null, 1, 0);
		// Reads the expected id from the adapter's item at the tapped position, so the check
		// matches whatever shop lands at position 1.
		assertEquals(((MearchantListDataBean) shops.getAdapter().getItem(1)).getId(), shadowOf(n).getNextStartedActivity().getStringExtra("shopIds"));
	}
}
