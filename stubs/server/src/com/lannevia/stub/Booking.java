package com.lannevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Backend stand-in, breakfast/package booking, pickup sites, coupons and the e-account entry.
 * Combos in "sub_goods" {id, sub_type, goods, goodsprice, picname, content}; settings in "sub_config";
 * booking periods in "sub_day_types" {type, name}: tomorrow, this_week (Mon-Fri left this week),
 * next_week (Mon-Fri), weekend (the coming Sat/Sun), each day one cart group. Orders in "sub_orders".
 * Pickup sites in "take_places". Coupons in "coupons" {id, uid ("" = not yet claimed), coupon_code,
 * state 0 unused / 1 used, coupon_price, full_price, coupon_type, coupon_typeid_name, ...}.
 * The payment page answers unpaid unless {@link #setPaid} (a test's own call) marked the order paid.
 */
public final class Booking {
	private Booking() {
	}

	static String s(JsonObject o, String k, String def) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def;
	}

	static String money(double d) {
		return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static long secs(LocalDate d) {
		return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
	}

	/** The days of a booking period, counted from today. */
	static List<LocalDate> days(String type) {
		LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
		List<LocalDate> out = new ArrayList<LocalDate>();
		if ("tomorrow".equals(type)) out.add(today.plusDays(1));
		for (int i = 0; i < 5; i++) {
			if ("this_week".equals(type) && monday.plusDays(i).isAfter(today)) out.add(monday.plusDays(i));
			if ("next_week".equals(type)) out.add(monday.plusDays(7 + i));
		}
		if ("weekend".equals(type)) {
			LocalDate sat = today.getDayOfWeek() == DayOfWeek.SUNDAY ? monday.plusDays(12) : monday.plusDays(5);
			for (LocalDate d : new LocalDate[] { sat, sat.plusDays(1) })
				if (d.isAfter(today)) out.add(d);
		}
		return out;
	}

	/** A paid test's own call: the payment service now reports the booking order paid. */
	public static void setPaid(Backend b, String orderId) {
		b.find("sub_orders", "id", orderId).addProperty("payment_state", "2");
	}

	/** null when the cart is valid: known period, its days, known combos at their price, counts over 0. */
	static String check(Backend b, String dayType, JsonArray cart) {
		if (days(dayType).isEmpty()) return "该配送频次暂不可预订";
		if (cart.size() == 0) return "选择您的套餐";
		for (JsonElement e : cart) {
			JsonObject day = e.getAsJsonObject();
			LocalDate d;
			try {
				d = LocalDate.parse(s(day, "day", ""));
			} catch (RuntimeException ex) {
				return "日期有误";
			}
			if (!days(dayType).contains(d)) return d + " 不在可预订日期内";
			for (JsonElement ge : day.getAsJsonArray("goods_list")) {
				JsonObject g = ge.getAsJsonObject(), sg = b.find("sub_goods", "id", s(g, "id", ""));
				if (sg == null) return "套餐已下架";
				if (Double.parseDouble(s(g, "goodsprice", "0")) != Double.parseDouble(s(sg, "goodsprice", "0")))
					return s(sg, "goods", "") + " 价格已变化";
				if (g.get("goods_num").getAsInt() <= 0) return "数量有误";
			}
		}
		return null;
	}

	static double cartTotal(Backend b, JsonArray cart) {
		double t = 0;
		for (JsonElement e : cart)
			for (JsonElement ge : e.getAsJsonObject().getAsJsonArray("goods_list")) {
				JsonObject g = ge.getAsJsonObject();
				t += g.get("goods_num").getAsInt() * Double.parseDouble(s(b.find("sub_goods", "id", s(g, "id", "")), "goodsprice", "0"));
			}
		return t;
	}

	static JsonObject subGoods(Backend b, JsonObject sg) {
		JsonObject o = sg.deepCopy();
		o.addProperty("picname", b.fileUrl(s(sg, "picname", "")));
		return o;
	}

	static JsonObject coupon(Backend b, JsonObject c) {
		JsonObject o = c.deepCopy();
		for (String k : new String[] { "coupon_type", "coupon_typeid_name" })
			if (!o.has(k)) o.add(k, null);
		return o;
	}

	static boolean usable(JsonObject c) {
		return "0".equals(s(c, "state", "")) && !LocalDate.parse(s(c, "expire_end", "2000-01-01")).isBefore(LocalDate.now());
	}

	static JsonObject listItem(JsonObject o) {
		JsonObject out = new JsonObject();
		for (String k : new String[] { "id", "ordernum", "total", "addtime", "payment_type", "payment_state", "goods_code", "goto_pay_url", "bjrcb_callback_url" })
			out.add(k, o.get(k));
		JsonArray goods = new JsonArray();
		Set<String> seen = new LinkedHashSet<String>();
		for (JsonElement d : o.getAsJsonArray("day_list"))
			for (JsonElement g : d.getAsJsonObject().getAsJsonArray("goods_list"))
				if (seen.add(s(g.getAsJsonObject(), "goods_name", ""))) goods.add(g);
		out.add("goods_list", goods);
		return out;
	}

	public static void register(final Backend b) {
		// the combos of one breakfast type, 10 a page
		b.on("ApiSubGoods", "get_sub_goods_list", r -> {
			List<JsonObject> all = b.findAll("sub_goods", "sub_type", r.get("sub_type", ""));
			int p = Math.max(1, r.getInt("p", 1));
			JsonArray page = new JsonArray();
			for (int i = (p - 1) * 10; i < Math.min(all.size(), p * 10); i++) page.add(subGoods(b, all.get(i)));
			JsonObject data = new JsonObject();
			data.addProperty("notice", s(b.store.getAsJsonObject("sub_config"), "notice", ""));
			data.add("sub_goods_list", page);
			return Backend.reply(0, "", "data", data);
		});
		// a booking cart for the chosen combos: one group per day of each period, each with the combos at 1
		b.on("ApiSubGoods", "add_shoping_cart", r -> {
			JsonObject cfg = b.store.getAsJsonObject("sub_config");
			List<JsonObject> goods = new ArrayList<JsonObject>();
			for (String id : r.get("goods_ids", "").split(",")) {
				JsonObject sg = b.find("sub_goods", "id", id.trim());
				if (sg == null) return Backend.reply(1, "套餐不存在");
				goods.add(sg);
			}
			JsonArray dayTypes = new JsonArray();
			JsonObject carts = new JsonObject();
			for (JsonElement e : b.list("sub_day_types")) {
				String type = s(e.getAsJsonObject(), "type", "");
				JsonObject dt = e.getAsJsonObject().deepCopy();
				dt.addProperty("state", days(type).isEmpty() ? "0" : "1");
				dayTypes.add(dt);
				JsonArray cart = new JsonArray();
				for (LocalDate d : days(type)) {
					JsonObject day = new JsonObject();
					day.addProperty("day", String.valueOf(secs(d)));
					day.addProperty("week", d.getDayOfWeek().getValue() % 7);
					day.add("take_time_rate", cfg.getAsJsonArray("sub_delivery_time").get(0));
					JsonArray gl = new JsonArray();
					for (JsonObject sg : goods) {
						JsonObject g = subGoods(b, sg);
						g.remove("sub_type");
						g.addProperty("goods_num", 1);
						gl.add(g);
					}
					day.add("goods_list", gl);
					cart.add(day);
				}
				carts.add(type, cart);
			}
			JsonObject data = new JsonObject();
			for (String k : new String[] { "activity", "freight_price", "sub_dis_msg", "sub_delivery_time" })
				data.add(k, cfg.get(k));
			data.add("sub_day_type", dayTypes);
			data.add("cart_list", carts);
			return Backend.reply(0, "", "data", data);
		});
		b.on("ApiSubGoods", "sub_goods_check", r -> {
			JsonArray cart = JsonParser.parseString(r.get("cart_goods_list", "[]")).getAsJsonArray();
			String problem = check(b, r.get("sub_goods_day_type", ""), cart);
			if (problem == null && !money(cartTotal(b, cart)).equals(money(Double.parseDouble(r.get("total", "0")))))
				problem = "金额有误";
			return problem == null ? Backend.reply(0, "") : Backend.reply(1, problem);
		});
		b.on("ApiSubGoods", "get_goods_take_place", r -> Backend.reply(0, "", "data", b.list("take_places")));
		// the booking order: cart re-checked, pickup site, coupons of this user, totals recomputed
		b.on("ApiSubGoods", "add_order_v2", r -> {
			String uid = r.get("uid", "");
			JsonArray cart = JsonParser.parseString(r.get("cart_goods_list", "[]")).getAsJsonArray();
			String problem = check(b, r.get("sub_goods_day_type", ""), cart);
			if (problem != null) return Backend.reply(1, problem);
			String disType = r.get("dis_type", "1");
			if ("1".equals(disType) && b.find("take_places", "id", r.get("gtp_id", "")) == null) return Backend.reply(1, "请选择自提点");
			double coupons = 0;
			List<JsonObject> used = new ArrayList<JsonObject>();
			for (String id : r.get("user_coupon_ids", "").split(",")) {
				if (id.isEmpty()) continue;
				JsonObject c = b.find("coupons", "id", id);
				if (c == null || !uid.equals(s(c, "uid", "")) || !usable(c)) return Backend.reply(1, "代金券不可用");
				coupons += Double.parseDouble(s(c, "coupon_price", "0"));
				used.add(c);
			}
			double goodsTotal = cartTotal(b, cart), freight = Double.parseDouble(s(b.store.getAsJsonObject("sub_config"), "freight_price", "0"));
			double total = Math.max(0, goodsTotal + freight - coupons);
			if (!money(total).equals(money(Double.parseDouble(r.get("total", "-1"))))) return Backend.reply(1, "订单金额有误");
			for (JsonObject c : used) c.addProperty("state", "1");
			int id = b.nextId("sub_orders");
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(id));
			o.addProperty("ordernum", "S" + (20260000 + id));
			o.addProperty("goods_code", String.valueOf(600000 + id * 37));
			o.addProperty("uid", uid);
			o.addProperty("login_type", r.get("login_type", ""));
			for (String k : new String[] { "dis_type", "linkman", "phone", "address", "order_msg", "payment_type", "sub_goods_day_type", "gtp_id", "user_coupon_ids" })
				o.addProperty(k, r.get(k, ""));
			if ("1".equals(disType)) o.addProperty("address", s(b.find("take_places", "id", r.get("gtp_id", "")), "gtp_address", ""));
			o.addProperty("payment_state", "1");
			o.addProperty("goods_total_price", money(goodsTotal));
			o.addProperty("freight_total_price", money(freight));
			o.addProperty("coupon_total_price", money(coupons));
			o.addProperty("total", money(total));
			o.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
			o.addProperty("goto_pay_url", b.webHost() + "?m=ApiSubGoods&a=payment");
			o.addProperty("bjrcb_callback_url", b.webHost() + "?m=ApiSubGoods&a=paymentreturn");
			JsonArray dayList = new JsonArray();
			for (JsonElement e : cart) {
				JsonObject day = e.getAsJsonObject(), d = new JsonObject();
				d.addProperty("id", String.valueOf(id * 100 + dayList.size() + 1));
				d.addProperty("sub_order_id", String.valueOf(id));
				LocalDate date = LocalDate.parse(s(day, "day", ""));
				d.addProperty("take_date", String.valueOf(secs(date)));
				d.addProperty("week", date.getDayOfWeek().getValue() % 7);
				d.addProperty("take_time_rate", s(day, "take_time_rate", ""));
				d.addProperty("is_take", "1");
				JsonArray gl = new JsonArray();
				for (JsonElement ge : day.getAsJsonArray("goods_list")) {
					JsonObject sg = b.find("sub_goods", "id", s(ge.getAsJsonObject(), "id", "")), g = new JsonObject();
					g.addProperty("goods_name", s(sg, "goods", ""));
					g.addProperty("goods_price", s(sg, "goodsprice", ""));
					g.addProperty("goods_num", ge.getAsJsonObject().get("goods_num").getAsInt());
					g.addProperty("picname", b.fileUrl(s(sg, "picname", "")));
					gl.add(g);
				}
				d.add("goods_list", gl);
				dayList.add(d);
			}
			o.add("day_list", dayList);
			b.list("sub_orders").add(o);
			return Backend.reply(0, "", "order_id", o.get("id"), "ordernum", o.get("ordernum"), "goto_pay_url", o.get("goto_pay_url"),
					"bjrcb_callback_url", o.get("bjrcb_callback_url"), "payment_notice", "请在30分钟内完成支付");
		});
		b.on("ApiSubGoods", "get_suborder_detail", r -> {
			JsonObject o = b.find("sub_orders", "id", r.get("order_id", ""));
			return o == null ? Backend.reply(1, "订单不存在") : Backend.reply(0, "", "data", o);
		});
		// my booking orders, newest first, 10 a page
		b.on("ApiSubGoods", "get_sub_order_list", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject o : b.findAll("sub_orders", "uid", r.get("uid", "")))
				if (r.get("login_type", "").equals(s(o, "login_type", ""))) mine.add(0, o);
			int p = Math.max(1, r.getInt("p", 1));
			JsonArray page = new JsonArray();
			for (int i = (p - 1) * 10; i < Math.min(mine.size(), p * 10); i++) page.add(listItem(mine.get(i)));
			return Backend.reply(0, "", "data", page);
		});
		b.on("ApiSubGoods", "payment", r -> {
			JsonObject o = b.find("sub_orders", "id", r.get("order_id", ""));
			if (o == null) return "<html><body>订单不存在</body></html>";
			if ("2".equals(s(o, "payment_state", "")))
				return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + b.webHost() + "?m=ApiSubGoods&a=paymentreturn\"></head><body>支付成功</body></html>";
			return "<html><body>订单" + s(o, "ordernum", "") + " 应付￥" + s(o, "total", "") + "<br>未支付</body></html>";
		});
		b.on("ApiSubGoods", "paymentreturn", r -> "<html><body>支付成功</body></html>");
		// my coupons: is_available 1 = unused and not expired, 0 = all
		b.on("ApiCoupon", "get_mine_coupon_list", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject c : b.findAll("coupons", "uid", r.get("uid", "")))
				if (!"1".equals(r.get("is_available")) || usable(c)) mine.add(0, c);
			int size = Math.max(1, r.getInt("page_size", 10)), p = Math.max(1, r.getInt("p", 1));
			JsonArray page = new JsonArray();
			for (int i = (p - 1) * size; i < Math.min(mine.size(), p * size); i++) page.add(coupon(b, mine.get(i)));
			JsonObject data = new JsonObject();
			data.addProperty("coupon_manual_url", b.fileUrl("coupon_manual.html"));
			data.add("coupon_list", page);
			return Backend.reply(0, "", "data", data);
		});
		// claim a coupon by its code: a wrong code or one already claimed is refused
		b.on("ApiCoupon", "add_coupon", r -> {
			String uid = r.get("uid", "");
			JsonObject c = b.find("coupons", "coupon_code", r.get("coupon_code", "").trim());
			if (c == null) return Backend.reply(1, "代金券号码不正确");
			if (!s(c, "uid", "").isEmpty()) return Backend.reply(1, "该代金券已被使用");
			if (b.find("users", "id", uid) == null) return Backend.reply(1, "请先登录");
			c.addProperty("uid", uid);
			return Backend.reply(0, "", "data", coupon(b, c));
		});
		// the e-account: the account page (a plain stand-in bank) for this user, from Mine or a home shop type
		Backend.Handler account = r -> {
			JsonObject u = b.find("users", "id", r.get("uid", ""));
			JsonObject type = b.find("shop_types", "id", r.get("typeid", ""));
			if (u == null) return "<html><body>请先登录</body></html>";
			return "<html><body>" + (type == null ? "e账户" : s(type, "name", "")) + "<br>" + s(u, "nickname", "") + " 的账户 (" + s(u, "phone", "")
					+ ")<br>余额 ￥" + s(u, "ea_balance", "0.00") + "</body></html>";
		};
		b.on("ApiPay", "rcblogin_v2", account);
		b.on("Apishop", "shops_type_goto", account);
	}
}
