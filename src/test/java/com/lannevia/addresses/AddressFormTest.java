/*
 * Tests adding, editing and deleting a shipping address through the two form activities, with the
 * address list seeded by AddressListTest.seed. locate grants the location permissions and puts a
 * fixed last-known network fix into the shadow LocationManager. That fix carries province, city,
 * district and street extras. The tests drive the forms, wait for the activity to finish, and then
 * compare the backend's address record field by field.
 */
package com.lannevia.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.activitys.AddShippingAddressesActivity;
import com.lannevia.activitys.AddShipping_ExitAddressesActivity;
import com.lannevia.activitys.R;
import com.lannevia.model.MyData;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D13 add an address (checks, location), D14 edit and delete one. */
public class AddressFormTest extends AppTest {

	/** The device's location, as the AMap stand-in reads it. */
	static void locate(double lat, double lng) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// The fix is stamped with the current time, like a fresh reading.
		l.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		// The address names travel in the fix's extras; the first test expects the place text to
		// join them.
		extras.putString("province", "北京市");
		extras.putString("city", "北京市");
		extras.putString("district", "海淀区");
		extras.putString("street", "上地东路");
		l.setExtras(extras);
		// Permissions are granted before the provider is set up, so a location request by the app
		// is allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Enables the network provider and installs the fix as its last-known location.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void addsAnAddressWithTheLocatedPlace() {
		AddressListTest.seed(backend);
		// The MyData static fields hold the chosen area; the stored village value shows that qu is
		// saved with the address.
		MyData.sheng = "北京市";
		MyData.shi = "海淀区";
		MyData.qu = "上地东里";
		locate(40.04, 116.31);
		AddShippingAddressesActivity form = Robolectric.buildActivity(AddShippingAddressesActivity.class).setup().get();
		form.findViewById(R.id.address_location_icon).performClick();
		TextView place = (TextView) form.findViewById(R.id.code_address_new);
		// The place text fills in only after the locate tap and the location read, so the test
		// waits for it.
		idleUntil(() -> place.getText().toString().equals("北京市海淀区上地东路"));
		type(form, R.id.code_edit, "8号楼1单元");
		type(form, R.id.add_address_name_edit, "赵敏");
		type(form, R.id.add_address_phone_edit, "13900001111");
		form.findViewById(R.id.tv_add_save).performClick();
		idleUntil(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		JsonObject stored = backend.find("addresses", "name", "赵敏");
		assertEquals("1", stored.get("uid").getAsString());
		assertEquals("北京市海淀区上地东路", stored.get("address").getAsString());
		assertEquals("8号楼1单元", stored.get("detail_address").getAsString());
		assertEquals("上地东里", stored.get("village").getAsString());
		// The fix's latitude is stored; it is compared within a small tolerance because it is a
		// double.
		assertEquals(40.04, stored.get("latitude").getAsDouble(), 1e-6);
		assertEquals(2, stored.get("defa").getAsInt());
	}

	@Test
	public void emptyOrInvalidFieldsShowTheCodesMessages() {
		AddressListTest.seed(backend);
		AddShippingAddressesActivity form = Robolectric.buildActivity(AddShippingAddressesActivity.class).setup().get();
		form.findViewById(R.id.tv_add_save).performClick();
		// Each tap fails on the first empty or invalid field, in this order: place, house number,
		// consignee, phone format.
		assertEquals("请选择小区、大厦、学校！", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.code_address_new)).setText("上地东里");
		form.findViewById(R.id.tv_add_save).performClick();
		assertEquals("请填门牌号等详细信息！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.code_edit, "1号");
		form.findViewById(R.id.tv_add_save).performClick();
		assertEquals("请填收货人信息！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.add_address_name_edit, "赵敏");
		type(form, R.id.add_address_phone_edit, "123");
		form.findViewById(R.id.tv_add_save).performClick();
		assertEquals("请填正确的电话号码格式！", ShadowToast.getTextOfLatestToast());
		// No add request may have reached the backend, since every refusal happens in the form.
		assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("ApiImeiReceipt/receiptadd")));
	}

	private AddShipping_ExitAddressesActivity openEdit() {
		AddressListTest.seed(backend);
		// The edit form loads address 1 through the id extra, and openEdit waits until the name
		// field shows the seeded consignee.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddShipping_ExitAddressesActivity.class).putExtra("id", "1");
		AddShipping_ExitAddressesActivity form = Robolectric.buildActivity(AddShipping_ExitAddressesActivity.class, intent).setup().get();
		EditText name = (EditText) form.findViewById(R.id.modification_name_edit);
		idleUntil(() -> name.getText().toString().equals("张伟"));
		return form;
	}

	@Test
	public void editSavesTheChangedFields() {
		AddShipping_ExitAddressesActivity form = openEdit();
		assertEquals("3号楼101", ((EditText) form.findViewById(R.id.code_edit)).getText().toString());
		type(form, R.id.modification_name_edit, "张伟伟");
		type(form, R.id.code_edit, "3号楼102");
		// Calls the save handler directly, passing a null view.
		form.save_onClick(null);
		idleUntil(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		JsonObject stored = backend.find("addresses", "id", "1");
		assertEquals("张伟伟", stored.get("name").getAsString());
		assertEquals("3号楼102", stored.get("detail_address").getAsString());
		// Fields that were not edited keep their seeded values.
		assertEquals("上地东里", stored.get("address").getAsString());
	}

	@Test
	public void editKeepsAQuoteInTheHouseNumber() {
		AddShipping_ExitAddressesActivity form = openEdit();
		// A double quote in the house number must come back unchanged, so it has to survive the
		// request encoding.
		type(form, R.id.code_edit, "3号楼\"B\"座");
		form.save_onClick(null);
		idleUntil(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals("3号楼\"B\"座", backend.find("addresses", "id", "1").get("detail_address").getAsString());
	}

	@Test
	public void deleteInTheEditFormRemovesTheAddress() {
		AddShipping_ExitAddressesActivity form = openEdit();
		form.findViewById(R.id.deleteBtn).performClick();
		// Confirms the deletion in the dialog.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.gologinbutton).performClick();
		idleUntil(form::isFinishing);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// After the success toast, the record is gone from the backend.
		assertNull(backend.find("addresses", "id", "1"));
	}
}
