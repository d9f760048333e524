/*
 * Drives the address list screen in its two modes, which the static MyData.ShipFlag_Ex sets before
 * the activity is built. In mode 2 the user manages addresses: tapping a row asks before making it
 * the default, and the row buttons delete or edit. In mode 1 the user picks one, and the screen
 * finishes with it as the result. Each test seeds the backend, builds the activity and waits for
 * the asynchronous load to fill both rows. It then acts on row views taken from the adapter and
 * checks both the screen and the backend's stored addresses.
 */
package com.lannevia.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.activitys.AddShipping_ExitAddressesActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShippingAddressesListActivity;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.support.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D12 the address list (manage and pick), the row delete, the edit button. */
public class AddressListTest extends AppTest {
	private ShippingAddressesListActivity list;
	private ListView rows;

	/** Logs user 1 in and stores two of its addresses, the default second. */
	public static void seed(com.lannevia.stub.Backend b) {
		// Runs before any activity is built, so the log-in state is already in place when the list
		// loads its addresses for user 1.
		LoginManager lm = new LoginManager(RuntimeEnvironment.getApplication());
		lm.setLoginSuccess(true);
		lm.setLoginUserId(1);
		// A defa of 1 marks the default, held by address 2, so the list test expects address 2 in
		// row 0 although it is added last.
		b.list("addresses").add(address("1", "张伟", "13800000001", 2, "上地东里", "3号楼101"));
		b.list("addresses").add(address("2", "王芳", "13800000003", 1, "西二旗小区", "5号楼202"));
	}

	static JsonObject address(String id, String name, String phone, int defa, String address, String detail) {
		JsonObject a = new JsonObject();
		a.addProperty("id", id);
		a.addProperty("uid", "1");
		a.addProperty("name", name);
		a.addProperty("phone", phone);
		a.addProperty("province", "北京市");
		a.addProperty("city", "海淀区");
		a.addProperty("village", "上地东里");
		a.addProperty("address", address);
		a.addProperty("detail_address", detail);
		// The code is "10008" followed by the id, so address "1" carries "100081", the value the
		// pick test expects back in the result intent.
		a.addProperty("code", "10008" + id);
		a.addProperty("longitude", "116.31");
		a.addProperty("latitude", "40.04");
		a.addProperty("sex", "1");
		a.addProperty("defa", defa);
		return a;
	}

	private void open(int mode) {
		seed(backend);
		// The mode is a static field, so it has to be set before buildActivity, and each test sets
		// it again rather than relying on an earlier test's value.
		MyData.ShipFlag_Ex = mode;
		list = Robolectric.buildActivity(ShippingAddressesListActivity.class).setup().get();
		rows = (ListView) list.findViewById(R.id.shiplist);
		// The rows arrive asynchronously, and until then the adapter may still be empty, so row()
		// would have nothing to hand out.
		idleUntil(() -> rows.getAdapter().getCount() == 2);
	}

	private View row(int i) {
		// Asks the adapter for row i with no view to recycle; the tests read its text views and
		// click its buttons, relying on the adapter to bind both.
		return rows.getAdapter().getView(i, null, rows);
	}

	@Test
	public void listsTheUsersAddressesDefaultFirst() {
		open(2);
		// Row 0 is address 2, whose defa is 1, so it shows the default label; row 1 is address 1,
		// whose address and detail are joined with no separator.
		assertEquals("王芳", ((TextView) row(0).findViewById(R.id.username)).getText().toString());
		assertEquals("默认地址", ((TextView) row(0).findViewById(R.id.default_addres_textview)).getText().toString());
		assertEquals("上地东里3号楼101", ((TextView) row(1).findViewById(R.id.address)).getText().toString());
	}

	@Test
	public void manageModeMakesATappedAddressTheDefaultAfterConfirming() {
		open(2);
		// Taps address 1 in row 1; the dialog's confirm button is part of a custom layout, so it
		// is clicked by id in the dialog's window.
		rows.performItemClick(row(1), 1, 1);
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.gologinbutton).performClick();
		awaitCall("ApiImeiReceipt/receiptdefa");
		// After the call the defaults swap: address 1 goes from 2 to 1 and address 2 from 1 to 2,
		// so exactly one address stays default.
		idleUntil(() -> backend.find("addresses", "id", "1").get("defa").getAsInt() == 1);
		assertEquals(2, backend.find("addresses", "id", "2").get("defa").getAsInt());
	}

	@Test
	public void pickingANonDefaultAddressReturnsItWithItsCode() {
		open(1);
		// In pick mode the same tap finishes the activity without asking, and it still makes the
		// picked address the default in the backend.
		rows.performItemClick(row(1), 1, 1);
		idleUntil(() -> list.isFinishing());
		Intent result = shadowOf(list).getResultIntent();
		assertEquals("1", result.getStringExtra("shipid"));
		assertEquals("100081", result.getStringExtra("code"));
		assertEquals("上地东里3号楼101", result.getStringExtra("address"));
		assertEquals(1, backend.find("addresses", "id", "1").get("defa").getAsInt());
	}

	@Test
	public void rowDeleteRemovesTheAddressAfterConfirming() {
		open(2);
		row(1).findViewById(R.id.deleteBtn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The row goes away only after the delete round trip, so the count dropping from 2 to 1 is
		// the sign that it finished.
		idleUntil(() -> rows.getAdapter().getCount() == 1);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.find("addresses", "id", "1") == null);
	}

	@Test
	public void editButtonOpensTheEditFormForThatAddress() {
		open(2);
		row(1).findViewById(R.id.bianjiBtn).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(AddShipping_ExitAddressesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
	}

	@Test
	public void aGuestPickingANonDefaultAddressMakesItTheDefaultForTheGuestsId() {
		// A guest id is saved instead of calling seed, so nobody is logged in; the addresses are
		// given uid "7" so that they belong to that guest.
		new UnRegistManager(RuntimeEnvironment.getApplication()).saveUid("7");
		JsonObject a1 = address("1", "张伟", "13800000001", 2, "上地东里", "3号楼101");
		JsonObject a2 = address("2", "王芳", "13800000003", 1, "西二旗小区", "5号楼202");
		a1.addProperty("uid", "7");
		a2.addProperty("uid", "7");
		backend.list("addresses").add(a1);
		backend.list("addresses").add(a2);
		MyData.ShipFlag_Ex = 1;
		list = Robolectric.buildActivity(ShippingAddressesListActivity.class).setup().get();
		rows = (ListView) list.findViewById(R.id.shiplist);
		idleUntil(() -> rows.getAdapter().getCount() == 2);
		rows.performItemClick(row(1), 1, 1);
		idleUntil(() -> list.isFinishing());
		assertEquals("1", shadowOf(list).getResultIntent().getStringExtra("shipid"));
		assertEquals(1, backend.find("addresses", "id", "1").get("defa").getAsInt());
	}
}
