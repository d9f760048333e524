package com.lannevia.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the booking tests: log-in, views by id after layout, a booking order placed through the stand-in. */
@Config(qualifiers = "w360dp-h2400dp-xhdpi")
abstract class BookingTestBase extends AppTest {

	static void login(int uid) {
		LoginManager lm = new LoginManager(RuntimeEnvironment.getApplication());
		lm.setLoginUserId(uid);
		lm.setLoginSuccess(true);
	}

	/** All views with the id under root, in drawing order, once the main looper has run (layout, dialog buttons). */
	static List<View> all(View root, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		List<View> out = new ArrayList<View>();
		collect(root, id, out);
		return out;
	}

	/** The newest shown dialog of the type (progress dialogs come and go in between). */
	static <T extends Dialog> T shown(Class<T> type) {
		shadowOf(Looper.getMainLooper()).idle();
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--)
			if (type.isInstance(all.get(i))) return type.cast(all.get(i));
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static void collect(View v, int id, List<View> out) {
		if (v.getId() == id) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
	}

	static List<String> texts(View root, int id) {
		List<String> out = new ArrayList<String>();
		for (View v : all(root, id)) out.add(((TextView) v).getText().toString());
		return out;
	}

	/** Places a booking order for user 1 through the stand-in (two 豆浆油条套餐 tomorrow, pickup site 1, online pay). */
	String placeOrder() throws Exception {
		String cart = "[{\"day\":\"" + LocalDate.now().plusDays(1) + "\",\"take_time_rate\":\"07:00-08:00\",\"goods_list\":[{\"id\":\"1\",\"goods\":\"豆浆油条套餐\",\"goodsprice\":\"6.00\",\"goods_num\":2}]}]";
		String q = "m=ApiSubGoods&a=add_order_v2&login_type=1&uid=1&dis_type=1&gtp_id=1&linkman=张伟&phone=13800000001&payment_type=2"
				+ "&sub_goods_day_type=tomorrow&total=14.00&user_coupon_ids=&cart_goods_list=" + URLEncoder.encode(cart, "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(backend.webHost()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(q.getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("order_id").getAsString();
	}

	JsonObject order(String id) {
		return backend.find("sub_orders", "id", id);
	}
}
