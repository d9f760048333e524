/*
 * Covers the recommendation screens: user 2 binds a recommender code, then user 1, whose code it
 * is, lists the buyers and shops recommended. Binding is checked on screen and in the backend's
 * users table. List rows are read from the adapter past its header views. A second test calls
 * ShareSdkHttpService directly and checks the share record the backend stored.
 */
package com.lannevia.mine;

import static com.lannevia.account.Ui.click;
import static com.lannevia.account.Ui.follow;
import static com.lannevia.account.Ui.setText;
import static com.lannevia.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevia.account.Ui;
import com.lannevia.activitys.IRecommendActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.RecommendActivity;
import com.lannevia.activitys.RecommendedActivity;
import com.lannevia.beans.RecommendList;
import com.lannevia.model.Product;
import com.lannevia.service.ShareSdkHttpService;
import com.lannevia.support.AppTest;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RecommendTest extends AppTest {

	@Test
	public void bindARecommenderThenSeeWhoIRecommended() {
		Ui.loginAs(backend, "2");
		IRecommendActivity bind = Robolectric.buildActivity(IRecommendActivity.class).setup().get();
		// The code input turns visible once the bind screen has loaded, and the
		// current-recommender text then holds the none string.
		idleUntil(() -> bind.findViewById(R.id.et_number).getVisibility() == View.VISIBLE);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.irecommend_none), text(bind, R.id.tv_my_recommend));
		// An unknown code must be refused with a toast before a valid one is tried.
		setText(bind, R.id.et_number, "R99999");
		bind.findViewById(R.id.btn_submit).performClick();
		idleUntil(() -> "推荐码不存在".equals(ShadowToast.getTextOfLatestToast()));
		setText(bind, R.id.et_number, "R10001");
		bind.findViewById(R.id.btn_submit).performClick();
		idleUntil(() -> "R10001".equals(text(bind, R.id.tv_my_recommend)));
		// Once bound, the submit button hides and the backend keeps the code in user 2's rid
		// field.
		assertEquals(View.GONE, bind.findViewById(R.id.btn_submit).getVisibility());
		assertEquals("R10001", backend.find("users", "id", "2").get("rid").getAsString());

		Ui.loginAs(backend, "1");
		// User 1's own code screen shows R10001, the code user 2 just bound to.
		RecommendActivity code = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		idleUntil(() -> "R10001".equals(text(code, R.id.tv_my_recommend)));
		click(code, "我推荐的买家");
		RecommendedActivity list = follow(code, RecommendedActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.pull_list);
		idleUntil(() -> Ui.rows(lv) == 1);
		// Starting at getHeaderViewsCount skips the pull list's header, so the first data row is
		// read.
		assertEquals("李娜", ((RecommendList.Recommended) lv.getAdapter().getItem(lv.getHeaderViewsCount())).getName());
		idleUntil(() -> text(list, R.id.tv_recommended_regulation).startsWith("每成功推荐一位买家"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recommended_title_custormer), text(list, R.id.title_font));
		// Only the date-time shape is checked, not a value, so the result does not hang on the
		// time zone.
		assertTrue(((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.recommend_item_time)).getText().toString()
				.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// Both list links start from the same code screen, and each opens its own
		// RecommendedActivity.
		click(code, "我推荐的店家");
		RecommendedActivity stores = follow(code, RecommendedActivity.class);
		ListView sv = (ListView) stores.findViewById(R.id.pull_list);
		idleUntil(() -> Ui.rows(sv) == 1);
		assertEquals("好邻居便利店", ((RecommendList.Recommended) sv.getAdapter().getItem(sv.getHeaderViewsCount())).getName());
	}

	@Test
	public void shareReportIsStored() {
		Ui.loginAs(backend, "1");
		// The shares list is read right after the call with no wait, so the report must already be
		// stored when submitShareSdk returns; "7" comes back as the orderid and the logged-in user
		// as uid.
		new ShareSdkHttpService(RuntimeEnvironment.getApplication()).submitShareSdk(1, "7", "3", "http://x/", "分享", new ArrayList<Product>());
		assertEquals("7", backend.list("shares").get(0).getAsJsonObject().get("orderid").getAsString());
		assertEquals("1", backend.list("shares").get(0).getAsJsonObject().get("uid").getAsString());
	}
}
