/*
 * Walks the screens that fill the address form's location: the three-level area picker, the map
 * picker and the community list task. Activities built with Robolectric do not start one another.
 * Each test therefore takes the intent a screen started for result and builds the next screen from
 * it. Results go back by hand with receiveResult, innermost level first. The community test
 * instead runs MerchantAddressAsyncTask twice, feeding the first reply's district id into the
 * second request.
 */
package com.lannevia.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.lannevia.activitys.AddShippingAddressesActivity;
import com.lannevia.activitys.Area1ShippingAddressesActivity;
import com.lannevia.activitys.Area2ShippingAddressesActivity;
import com.lannevia.activitys.AreaShippingAddressesActivity;
import com.lannevia.activitys.LocationMapActivity;
import com.lannevia.activitys.R;
import com.lannevia.beans.MearchantAddressData;
import com.lannevia.model.MyData;
import com.lannevia.support.AppTest;
import com.lannevia.task.MerchantAddressAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** D15 the three-level area picker, the map place picker, D18 the community lists. */
public class AreaAndMapTest extends AppTest {

	/** Taps row `index` of the level once loaded, returns the next level's intent or null. */
	private Intent pick(Activity level, int index) {
		// Waits until the adapter exists and holds more than index rows, because each level loads
		// its entries asynchronously; the click then uses a freshly built row view.
		ListView l = (ListView) level.findViewById(R.id.area_address_list);
		idleUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > index);
		l.performItemClick(l.getAdapter().getView(index, null, l), index, index);
		org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(level).getNextStartedActivityForResult();
		// Returns null when the tap started nothing for result, which is how the last area level
		// is told apart from the first two.
		return next == null ? null : next.intent;
	}

	@Test
	public void areaPickerReturnsThroughItsLevelsToTheOpenForm() {
		AddressListTest.seed(backend);
		// Set before the form is built, because the area chain is started from this form.
		MyData.ShipFlag = 1;
		AddShippingAddressesActivity form = Robolectric.buildActivity(AddShippingAddressesActivity.class).setup().get();
		form.findViewById(R.id.choose_relativelayout).performClick();
		Intent toArea = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity area = Robolectric.buildActivity(AreaShippingAddressesActivity.class, toArea).setup().get();
		Intent toArea1 = pick(area, 0);
		// The first level's choice is kept in the static MyData.sheng right away, before any
		// result flows back.
		assertEquals("北京市", MyData.sheng);
		Activity area1 = Robolectric.buildActivity(Area1ShippingAddressesActivity.class, toArea1).setup().get();
		Intent toArea2 = pick(area1, 0);
		Activity area2 = Robolectric.buildActivity(Area2ShippingAddressesActivity.class, toArea2).setup().get();
		// At the third level the tap starts no further screen and instead finishes that level with
		// RESULT_OK.
		assertEquals(null, pick(area2, 0));
		assertTrue(area2.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(area2).getResultCode());
		// A level finishes only after it receives its child's OK result, so the results go in
		// order: area2's to area1, area1's to area, then area's to the form.
		shadowOf(area1).receiveResult(toArea2, Activity.RESULT_OK, null);
		assertTrue(area1.isFinishing());
		shadowOf(area).receiveResult(toArea1, Activity.RESULT_OK, null);
		assertTrue(area.isFinishing());
		shadowOf(form).receiveResult(toArea, Activity.RESULT_OK, null);
		// The form joins province, city and village with no separators and, unlike the levels,
		// stays open.
		assertEquals("北京市海淀区上地东里", ((TextView) form.findViewById(R.id.com_text)).getText().toString());
		assertTrue(!form.isFinishing());
	}

	@Test
	public void mapPickerReturnsTheLocatedPlace() {
		// Called with the same coordinates that the result bundle is later expected to carry.
		AddressFormTest.locate(40.0430, 116.3120);
		AddShippingAddressesActivity form = Robolectric.buildActivity(AddShippingAddressesActivity.class).setup().get();
		form.findViewById(R.id.rl_address_map).performClick();
		Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
		LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, toMap).setup().get();
		AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
		// The single marker appears once the location has arrived; clicking its info window is
		// what finishes the map screen.
		idleUntil(() -> aMap.getMarkers().size() == 1);
		aMap.clickInfoWindow(aMap.getMarkers().get(0));
		assertTrue(map.isFinishing());
		Intent result = shadowOf(map).getResultIntent();
		// The map's result intent is passed unchanged to the form, which fills its address text
		// from it. The same intent's bundle holds the coordinates under LAT and LNG, checked to
		// within 1e-9.
		shadowOf(form).receiveResult(toMap, Activity.RESULT_OK, result);
		assertEquals("北京市北京市海淀区上地东路", ((TextView) form.findViewById(R.id.code_address_new)).getText().toString());
		Bundle b = result.getBundleExtra("bundle");
		assertEquals(40.0430, b.getDouble("LAT"), 1e-9);
		assertEquals(116.3120, b.getDouble("LNG"), 1e-9);
	}

	@Test
	public void mapPickerWithoutALocationAsksToWait() {
		LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class).setup().get();
		// Built with no intent and with no location set up first, so confirming shows a waiting
		// toast and leaves the screen open.
		map.ok_onClick(null);
		assertEquals("正在定位...", ShadowToast.getTextOfLatestToast());
		assertTrue(!map.isFinishing());
	}

	@Test
	public void communityListsGiveACitysDistrictsThenADistrictsCommunities() {
		// A plain Activity serves only as the host the task is constructed with.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<MearchantAddressData> got = new ArrayList<MearchantAddressData>();
		MerchantAddressAsyncTask districts = new MerchantAddressAsyncTask(host, "2", "1", "3", "0");
		// The listener appends each reply, so got.size() counts finished requests: 1 after the
		// districts and 2 after the communities.
		districts.setOnAddressListener((level, data) -> got.add(data));
		districts.execute();
		idleUntil(() -> got.size() == 1);
		assertEquals("海淀区", got.get(0).getData().get(0).getName());
		assertEquals("朝阳区", got.get(0).getData().get(1).getName());
		// Takes the first district's id from the first reply, so this request can only be built
		// after that reply has arrived.
		MerchantAddressAsyncTask communities = new MerchantAddressAsyncTask(host, "3", got.get(0).getData().get(0).getId(), "2", "0");
		communities.setOnAddressListener((level, data) -> got.add(data));
		communities.execute();
		idleUntil(() -> got.size() == 2);
		assertEquals(2, got.get(1).getData().size());
		assertEquals("上地东里", got.get(1).getData().get(0).getName());
	}
}
