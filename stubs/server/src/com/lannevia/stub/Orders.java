package com.lannevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in, cart and orders. Cart lines live in list "cart": {id, uid, shopsid, goodsid, num}.
 * Orders in "orders": {id, ordernum, uid, shopsid, state, paystate, payment, ..., detail[], track[]}.
 * States: 1 待接单, 5 已接单, 2 已发货, 3 已完成, 4 待付款 (online, paystate 1 unpaid / 2 paid), -1 已关闭.
 * The payment page answers unpaid unless {@link #setPaid} (a test's own call) marked the order paid.
 */
public final class Orders {
	private Orders() {
	}

	static String s(JsonObject o, String k, String def) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def;
	}

	static int stock(JsonObject goods) {
		try {
			return Integer.parseInt(s(goods, "num", "-1"));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String money(double d) {
		return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static JsonObject line(Backend b, String id, String uid) {
		JsonObject l = b.find("cart", "id", id);
		return l != null && s(l, "uid", "").equals(uid) ? l : null;
	}

	/** A test's own call: the payment service now reports the order paid. */
	public static void setPaid(Backend b, String orderId) {
		JsonObject o = b.find("orders", "id", orderId);
		o.addProperty("paystate", "2");
		track(o, "订单已在线支付");
	}

	static void track(JsonObject order, String content) {
		JsonObject t = new JsonObject();
		t.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
		t.addProperty("content", content);
		t.addProperty("people", s(order, "linkman", ""));
		order.getAsJsonArray("track").add(t);
	}

	static JsonObject cartGoods(Backend b, JsonObject l) {
		JsonObject g = b.find("goods", "id", s(l, "goodsid", ""));
		JsonObject o = new JsonObject();
		int special = Integer.parseInt(s(g, "is_special", "2"));
		o.addProperty("id", s(l, "id", ""));
		o.addProperty("goodsid", s(l, "goodsid", ""));
		o.addProperty("num", l.get("num").getAsInt());
		o.addProperty("stock", s(g, "num", "-1"));
		o.addProperty("is_special", special);
		o.addProperty("special_num", Integer.parseInt(s(g, "special_num", "0")));
		o.addProperty("my_special_num", Integer.parseInt(s(g, "special_num", "0")));
		o.addProperty("special_type", Integer.parseInt(s(g, "special_type", "1")));
		o.addProperty("goodsprice", Double.parseDouble(s(g, special == 1 ? "special_price" : "goodsprice", "0")));
		o.addProperty("goods", s(g, "goods", ""));
		o.addProperty("picname", b.fileUrl(s(g, "picname", "")));
		o.addProperty("cycle", s(g, "cycle", ""));
		o.addProperty("cycle_limit", s(g, "cycle_limit", ""));
		return o;
	}

	public static void register(final Backend b) {
		// the cart, one group per shop (optionally one shop)
		b.on("ApiImeiUsers", "get_my_cart_list", r -> {
			String uid = r.get("uid", ""), only = r.get("shopsid", "");
			JsonArray data = new JsonArray();
			for (JsonObject l : b.findAll("cart", "uid", uid)) {
				String sid = s(l, "shopsid", "");
				if (!only.isEmpty() && !only.equals(sid)) continue;
				JsonObject group = null;
				for (JsonElement e : data)
					if (s(e.getAsJsonObject(), "shopsid", "").equals(sid)) group = e.getAsJsonObject();
				if (group == null) {
					JsonObject shop = b.find("shops", "id", sid);
					group = new JsonObject();
					group.addProperty("shopsid", sid);
					group.addProperty("shopsname", s(shop, "shopsname", ""));
					group.addProperty("freight_price", s(shop, "freight_price", "0"));
					group.addProperty("total_num", 0);
					group.addProperty("total_price", "0.00");
					group.add("goodslist", new JsonArray());
					data.add(group);
				}
				JsonObject g = cartGoods(b, l);
				group.getAsJsonArray("goodslist").add(g);
				group.addProperty("total_num", group.get("total_num").getAsInt() + g.get("num").getAsInt());
				group.addProperty("total_price", money(Double.parseDouble(s(group, "total_price", "0"))
						+ g.get("num").getAsInt() * g.get("goodsprice").getAsDouble()));
			}
			return Backend.reply(0, "", "data", data);
		});
		// add from the goods screens: a new line or more of an existing one
		b.on("ApiImeiUsers", "add_update_cart", r -> {
			String uid = r.get("uid", ""), goodsid = r.get("goodsid", "");
			JsonObject g = b.find("goods", "id", goodsid);
			if (uid.isEmpty() || g == null) return Backend.reply(1, "商品不存在");
			int add = r.getInt("num", 1), st = stock(g);
			JsonObject l = null;
			for (JsonObject c : b.findAll("cart", "uid", uid))
				if (s(c, "goodsid", "").equals(goodsid)) l = c;
			int now = l == null ? 0 : l.get("num").getAsInt();
			if (st == 0) return Backend.reply(1, "商品已售罄");
			if (st > 0 && now + add > st) return Backend.reply(1, "超过库存上限");
			if (l == null) {
				l = new JsonObject();
				l.addProperty("id", String.valueOf(b.nextId("cart")));
				l.addProperty("uid", uid);
				l.addProperty("shopsid", s(g, "shopsid", ""));
				l.addProperty("goodsid", goodsid);
				b.list("cart").add(l);
			}
			l.addProperty("num", now + add);
			return Backend.reply(0, "添加成功", "goodsprice", Double.parseDouble(s(g, "goodsprice", "0")));
		});
		// + in the cart
		b.on("ApiImeiUsers", "add_goods_num_cart", r -> {
			JsonObject l = line(b, r.get("id", ""), r.get("uid", ""));
			if (l == null) return Backend.reply(1, "购物车中没有该商品");
			int st = stock(b.find("goods", "id", s(l, "goodsid", ""))), n = l.get("num").getAsInt() + r.getInt("num", 1);
			if (st >= 0 && n > st) return Backend.reply(1, "超过库存上限");
			l.addProperty("num", n);
			return Backend.reply(0, "");
		});
		// - in the cart
		b.on("ApiImeiUsers", "cut_goods_num_cart", r -> {
			JsonObject l = line(b, r.get("id", ""), r.get("uid", ""));
			if (l == null) return Backend.reply(1, "购物车中没有该商品");
			int n = l.get("num").getAsInt() - r.getInt("num", 1);
			if (n < 1) return Backend.reply(1, "数量不能少于1");
			l.addProperty("num", n);
			return Backend.reply(0, "");
		});
		b.on("ApiImeiUsers", "delete_goods_cart", r -> {
			JsonObject l = line(b, r.get("id", ""), r.get("uid", ""));
			if (l == null) return Backend.reply(1, "购物车中没有该商品");
			b.list("cart").remove(l);
			return Backend.reply(0, "删除成功");
		});
		// 去结算: the checked lines must still be on sale, in stock and at the shown price
		b.on("ApiImeiOrder", "goto_settlement_check", r -> {
			String problem = check(b, r.get("shopsid", ""), JsonParser.parseString(r.get("detail", "[]")).getAsJsonArray(), null);
			return problem == null ? Backend.reply(0, "") : Backend.reply(1, problem);
		});
		b.on("ApiImeiOrder", "addorder_v2", r -> addOrder(b, r));
		// the payment page: unpaid unless a test's own call set the order paid; paid returns to the app
		b.on("ApiImeiOrder", "payment", r -> {
			JsonObject o = b.find("orders", "id", r.get("orderid", r.get("order_id", "")));
			if (o == null) return "<html><body>订单不存在</body></html>";
			if ("2".equals(s(o, "paystate", "")))
				return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + b.webHost() + "?m=Apicust&a=paymentreturn\"></head><body>支付成功</body></html>";
			return "<html><body>订单" + s(o, "ordernum", "") + " 应付￥" + s(o, "total", "") + "<br>未支付</body></html>";
		});
		b.on("Apicust", "paymentreturn", r -> "<html><body>支付成功</body></html>");
		// current (tag "") and history (tag "3") lists, 10 a page
		b.on("ApiImeiOrder", "orderlist", r -> {
			boolean history = "3".equals(r.get("tag", ""));
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject o : b.findAll("orders", "uid", r.get("uid", ""))) {
				String st = s(o, "state", "");
				if (history == ("3".equals(st) || "-1".equals(st))) mine.add(0, o);
			}
			int p = Math.max(1, r.getInt("p", 1)), pages = Math.max(1, (mine.size() + 9) / 10);
			JsonArray data = new JsonArray();
			for (int i = (p - 1) * 10; i < Math.min(mine.size(), p * 10); i++) {
				JsonObject o = mine.get(i), row = new JsonObject();
				for (String k : new String[] { "id", "ordernum", "total", "addtime", "state", "paystate", "payment", "pay_url" })
					row.addProperty(k, s(o, k, ""));
				JsonArray pics = new JsonArray();
				for (JsonElement d : o.getAsJsonArray("detail")) {
					JsonObject pic = new JsonObject();
					pic.addProperty("goodspic", s(d.getAsJsonObject(), "picname", ""));
					pics.add(pic);
				}
				row.add("detail", pics);
				data.add(row);
			}
			return Backend.reply(0, "", "nowp", p, "total", pages, "data", data);
		});
		b.on("ApiImeiOrder", "detail", r -> {
			JsonObject o = b.find("orders", "id", r.get("orderid", ""));
			if (o == null) return Backend.reply(1, "订单不存在");
			JsonObject d = new JsonObject();
			for (String k : new String[] { "payment", "state", "paystate", "ordernum", "linkman", "phone", "address", "total", "content", "freight_total_price", "coupon_total_price", "pay_url", "is_dis", "addtime" })
				d.addProperty(k, s(o, k, ""));
			JsonArray data = new JsonArray(), shops = new JsonArray();
			data.add(d);
			JsonObject shop = b.find("shops", "id", s(o, "shopsid", ""));
			if (shop != null) {
				JsonObject sh = shop.deepCopy(), fix = new JsonObject();
				if (shop.has("fixphone") && !shop.get("fixphone").isJsonObject()) {
					fix.addProperty("phone1", s(shop, "fixphone", ""));
					fix.addProperty("phone2", s(shop, "phone", ""));
					sh.add("fixphone", fix);
				}
				shops.add(sh);
			}
			return Backend.reply(0, "", "data", data, "detail", o.get("detail"), "track", o.get("track"), "invo", new JsonArray(), "shops", shops);
		});
		b.on("ApiImeiOrder", "getrevoke", r -> Backend.reply(0, "", "data", b.list("revoke_reasons")));
		// 撤销订单: only before the shop takes the order (state 1, or 4 online)
		b.on("ApiImeiOrder", "reorder", r -> {
			JsonObject o = b.find("orders", "id", r.get("orderid", ""));
			if (o == null) return Backend.reply(1, "订单不存在");
			String st = s(o, "state", "");
			if (!"1".equals(st) && !"4".equals(st)) return Backend.reply(1, "商家已接单，不能撤销");
			o.addProperty("state", "-1");
			o.addProperty("revoke_reason", r.get("reason", ""));
			track(o, "订单已撤销：" + r.get("reason", ""));
			return Backend.reply(0, "撤单成功");
		});
		// 确认收货 (state=2 in the request) of a shipped order
		b.on("Apicust", "orderedit", r -> {
			JsonObject o = b.find("orders", "id", r.get("id", ""));
			if (o == null || !"2".equals(r.get("state", ""))) return Backend.reply(1, "操作失败");
			if (!"2".equals(s(o, "state", ""))) return Backend.reply(1, "订单未发货，不能确认收货");
			o.addProperty("state", "3");
			o.addProperty("is_dis", "1");
			track(o, "已确认收货");
			return Backend.reply(0, "确认收货成功");
		});
		b.on("ApiOrderTwo", "disrevadd", r -> {
			JsonObject o = b.find("orders", "id", r.get("orderid", ""));
			if (o == null) return Backend.reply(1, "订单不存在");
			o.addProperty("evaluation", r.get("evaluation", ""));
			o.addProperty("evaluation_content", r.get("content", ""));
			return Backend.reply(0, "评价成功");
		});
	}

	/**
	 * Checks order lines against the goods: null when all fine, else the message. With `sorted`
	 * (emsg, smsg, nmsg, gmsg) the lines with problems are listed there too.
	 */
	static String check(Backend b, String shopsid, JsonArray detail, JsonArray[] sorted) {
		StringBuilder msg = new StringBuilder();
		for (JsonElement e : detail) {
			JsonObject d = e.getAsJsonObject();
			JsonObject g = b.find("goods", "id", s(d, "goodsid", ""));
			String name = s(d, "name", "");
			int num = Integer.parseInt(s(d, "num", "0")), st = stock(g), kind;
			if (g == null || !shopsid.equals(s(g, "shopsid", ""))) {
				kind = 0;
				msg.append(name).append("已下架;");
			} else if (st == 0) {
				kind = 1;
				msg.append(name).append("已售罄;");
			} else if (st > 0 && num > st) {
				kind = 2;
				msg.append(name).append("库存不足，仅剩").append(st).append(";");
			} else if (Math.abs(Double.parseDouble(s(d, "price", "0")) - Double.parseDouble(s(g, "1".equals(s(g, "is_special", "2")) ? "special_price" : "goodsprice", "0"))) > 0.001) {
				kind = 3;
				msg.append(name).append("价格有变动;");
			} else continue;
			if (sorted != null) {
				JsonObject m = new JsonObject();
				m.addProperty("id", s(d, "goodsid", ""));
				m.addProperty("goods", name);
				m.addProperty("num", String.valueOf(Math.max(st, 0)));
				m.addProperty("goodsprice", s(g, "goodsprice", ""));
				sorted[kind].add(m);
			}
		}
		return msg.length() == 0 ? null : msg.toString();
	}

	static Object addOrder(Backend b, Backend.Request r) {
		String uid = r.get("uid", ""), shopsid = r.get("shopsid", "");
		JsonObject shop = b.find("shops", "id", shopsid);
		if (uid.isEmpty() || shop == null) return Backend.reply(1, "订单提交失败");
		if (r.get("linkman", "").isEmpty() || r.get("address", "").isEmpty()) return Backend.reply(4, "请填写收货人信息");
		String payment = r.get("payment", "1");
		if ("2".equals(payment) && !"1".equals(s(shop, "payline", "0"))) return Backend.reply(6, "该商家暂不支持在线支付");
		JsonArray detail = JsonParser.parseString(r.get("detail", "[]")).getAsJsonArray();
		if (detail.size() == 0) return Backend.reply(1, "订单提交失败");
		JsonArray[] sorted = { new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray() };
		String problem = check(b, shopsid, detail, sorted);
		if (problem != null)
			return Backend.reply(3, problem, "emsg", sorted[0], "smsg", sorted[1], "nmsg", sorted[2], "gmsg", sorted[3]);
		double goodsTotal = 0;
		JsonArray lines = new JsonArray();
		for (JsonElement e : detail) {
			JsonObject d = e.getAsJsonObject(), g = b.find("goods", "id", s(d, "goodsid", ""));
			int num = Integer.parseInt(s(d, "num", "0"));
			double price = Double.parseDouble(s(d, "price", "0"));
			goodsTotal += price * num;
			JsonObject l = new JsonObject();
			l.addProperty("goodsid", s(g, "id", ""));
			l.addProperty("name", s(g, "goods", ""));
			l.addProperty("num", String.valueOf(num));
			l.addProperty("price", price);
			l.addProperty("is_special", Integer.parseInt(s(g, "is_special", "2")));
			l.addProperty("special_type", Integer.parseInt(s(g, "special_type", "1")));
			l.addProperty("picname", b.fileUrl(s(g, "picname", "")));
			lines.add(l);
			if (stock(g) > 0) g.addProperty("num", String.valueOf(stock(g) - num));
			for (JsonObject c : b.findAll("cart", "uid", uid))
				if (s(c, "goodsid", "").equals(s(g, "id", ""))) b.list("cart").remove(c);
		}
		double freight = Double.parseDouble(s(shop, "freight_price", "0"));
		double coupon = Double.parseDouble(r.get("coupon_total_price", "0"));
		double total = Math.max(0, goodsTotal + freight - coupon);
		String id = String.valueOf(b.nextId("orders"));
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("ordernum", String.format("%d%04d", System.currentTimeMillis() / 1000, Integer.parseInt(id)));
		o.addProperty("uid", uid);
		o.addProperty("shopsid", shopsid);
		for (String k : new String[] { "linkman", "phone", "address", "code", "content", "user_coupon_ids" })
			o.addProperty(k, r.get(k, ""));
		o.addProperty("payment", payment);
		o.addProperty("paystate", "1");
		o.addProperty("state", "2".equals(payment) && total > 0 ? "4" : "1");
		o.addProperty("is_dis", "1");
		o.addProperty("goods_total_price", money(goodsTotal));
		o.addProperty("freight_total_price", money(freight));
		o.addProperty("coupon_total_price", money(coupon));
		o.addProperty("total", money(total));
		o.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
		o.addProperty("pay_url", b.webHost() + "?m=ApiImeiOrder&a=payment&orderid=" + id);
		o.add("detail", lines);
		o.add("track", new JsonArray());
		track(o, "订单已提交");
		b.list("orders").add(o);
		return Backend.reply(0, "下单成功", "id", id, "url", s(o, "pay_url", ""));
	}
}
