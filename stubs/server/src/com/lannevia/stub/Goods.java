/*
 * Backend stand-in, goods: a shop's goods types and goods (paged), goods detail,
 * goods reviews (list and write), shop reviews written, goods search and the discover feed.
 * Data: "shops", "goods", "goods_types", "users", "communities" (seed) plus "goods_reviews"
 * {gid, uid, nickname, content, level, addtime}, "shop_reviews" (listed by Shops) and "found".
 * The server cart that the goods screens add to lives in Orders ("cart").
 */
package com.lannevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Goods {
	/** Goods a list page holds; reviews and found items a page holds. */
	public static final int PAGE = 6, LIST_PAGE = 10;

	public static void register(Backend b) {
		b.on("Apicust", "goodstype", r -> {
			if (b.find("shops", "id", r.get("shopsid", "")) == null) return Backend.reply(1, "没有该商家");
			JsonArray types = new JsonArray();
			for (JsonObject t : b.findAll("goods_types", "shopsid", r.get("shopsid", ""))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", str(t, "id"));
				o.addProperty("name", str(t, "name"));
				types.add(o);
			}
			return Backend.reply(0, "", "types", types);
		});
		b.on("Apicust", "goods", r -> {
			JsonObject s = b.find("shops", "id", r.get("shopsid", ""));
			if (s == null) return Backend.reply(1, "没有该商家");
			String type = r.get("type", "0"), key = r.get("keyword", ""), groom = r.get("isgroom", "");
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonObject g : b.findAll("goods", "shopsid", str(s, "id"))) {
				if (!"0".equals(type) && !type.isEmpty() && !type.equals(str(g, "typeid"))) continue;
				if (!groom.isEmpty() && !groom.equals(str(g, "isgroom"))) continue;
				if (!key.isEmpty() && !str(g, "goods").contains(key)) continue;
				all.add(g);
			}
			if ("buynum".equals(r.get("order"))) all.sort(Comparator.comparingDouble(g -> -num(str(g, "buynum"))));
			int p = Math.max(1, r.getInt("p", 1));
			JsonArray data = new JsonArray();
			for (int i = (p - 1) * PAGE; i < Math.min(all.size(), p * PAGE); i++) data.add(row(b, all.get(i), s));
			JsonObject info = new JsonObject();
			for (String k : new String[] { "id", "shopsname", "is_operate", "sendprice", "is_send", "payline", "freight_price", "is_business" })
				info.addProperty(k, str(s, k));
			return Backend.reply(0, "", "data", data, "shopinfo", info);
		});
		b.on("Apicust", "goodsshow", r -> {
			JsonObject g = b.find("goods", "id", r.get("goodsid", ""));
			if (g == null) return Backend.reply(1, "没有该商品");
			JsonObject s = b.find("shops", "id", str(g, "shopsid")), d = Backend.reply(0, "");
			for (String k : new String[] { "id", "goodsprice", "marketprice", "shopsid", "num", "unit", "content", "goods", "buynum", "cycle",
					"cycle_limit", "start_time", "end_time" })
				d.addProperty(k, str(g, k));
			d.addProperty("desc", str(g, "desc"));
			d.addProperty("attnum", str(g, "num"));
			d.addProperty("shopsname", str(s, "shopsname"));
			d.addProperty("payLine", str(s, "payline"));
			d.addProperty("is_operate", str(s, "is_operate"));
			d.addProperty("is_send", (int) num(str(s, "is_send")));
			for (String k : new String[] { "isgroom", "is_hot", "special_num", "special_type" }) d.addProperty(k, (int) num(str(g, k)));
			special(d, g);
			d.addProperty("special_price", num(str(g, "special_price")));
			JsonObject phones = new JsonObject(), fp = s.has("fixphone") && s.get("fixphone").isJsonObject() ? s.getAsJsonObject("fixphone") : phones;
			for (int i = 1; i <= 3; i++) phones.addProperty("phone" + i, fp.has("phone" + i) ? str(fp, "phone" + i) : null);
			d.add("fixphone", phones);
			JsonArray imgs = new JsonArray();
			for (String pic : (str(g, "picname") + "," + str(g, "pics")).split(","))
				if (!pic.isEmpty()) imgs.add(b.fileUrl(pic));
			d.add("imglist", imgs);
			return d;
		});
		b.on("ApiReviewTwo", "revgoodslist", r -> {
			List<JsonObject> all = b.findAll("goods_reviews", "gid", r.get("gid", ""));
			all.sort(Comparator.comparingDouble(o -> -num(str(o, "addtime"))));
			int p = Math.max(1, r.getInt("p", 1)), total = (all.size() + LIST_PAGE - 1) / LIST_PAGE;
			JsonArray data = new JsonArray();
			for (int i = (p - 1) * LIST_PAGE; i < Math.min(all.size(), p * LIST_PAGE); i++) {
				JsonObject o = all.get(i), u = b.find("users", "id", str(o, "uid")), d = new JsonObject();
				for (String k : new String[] { "nickname", "content", "addtime", "level" }) d.addProperty(k, str(o, k));
				d.addProperty("headimage", u == null ? "" : b.fileUrl(str(u, "head")));
				data.add(d);
			}
			return Backend.reply(0, "", "nowp", p, "total", total, "num", all.size(), "data", data);
		});
		b.on("ApiReviewTwo", "reviewadd", r -> review(b, r, "goods_reviews", "gid", "goods", "nickname"));
		b.on("Apicust", "reviewadd", r -> review(b, r, "shop_reviews", "shopsid", "shops", "username"));
		b.on("ApiSearchTwo", "searchlist", r -> {
			if (!"2".equals(r.get("tag"))) return Backend.reply(1, "tag");
			String comm = r.get("communityid", ""), type = r.get("typeid", "0"), key = r.get("keyword", ""), sort = r.get("sort", "1");
			double lng = num(r.get("longitude")), lat = num(r.get("latitude"));
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : b.list("goods")) {
				JsonObject g = e.getAsJsonObject(), s = b.find("shops", "id", str(g, "shopsid"));
				if (s == null || !Shops.inArea(b, s, comm, r.get("distance", "null"), lng, lat)) continue;
				if (!"0".equals(type) && !type.isEmpty() && !type.equals(str(s, "typeid"))) continue;
				if (!key.isEmpty() && !str(g, "goods").contains(key)) continue;
				all.add(g);
			}
			// the shop list's sorts: 2 nearest shop, 3 most sold, 4 best rated shop, else by id
			java.util.function.Function<JsonObject, JsonObject> shop = g -> b.find("shops", "id", str(g, "shopsid"));
			all.sort("2".equals(sort) ? Comparator.comparingDouble(g -> Shops.metres(shop.apply(g), lng, lat))
					: "3".equals(sort) ? Comparator.comparingDouble(g -> -num(str(g, "buynum")))
					: "4".equals(sort) ? Comparator.comparingDouble(g -> -num(str(shop.apply(g), "level")))
					: Comparator.comparingDouble(g -> num(str(g, "id"))));
			int p = Math.max(1, r.getInt("p", 1));
			JsonArray data = new JsonArray();
			for (int i = (p - 1) * LIST_PAGE; i < Math.min(all.size(), p * LIST_PAGE); i++) {
				JsonObject g = all.get(i), s = b.find("shops", "id", str(g, "shopsid")), d = row(b, g, s);
				d.addProperty("freight_price", str(s, "freight_price"));
				data.add(d);
			}
			return Backend.reply(0, "", "data", data);
		});
		b.on("ApiAuout", "get_found_auout", r -> {
			String comm = r.get("communityid", "");
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : b.list("found")) {
				JsonObject f = e.getAsJsonObject();
				if (str(f, "communityid").isEmpty() || str(f, "communityid").equals(comm)) all.add(f);
			}
			int p = Math.max(1, r.getInt("p", 1));
			JsonArray data = new JsonArray();
			for (int i = (p - 1) * LIST_PAGE; i < Math.min(all.size(), p * LIST_PAGE); i++) {
				JsonObject f = all.get(i), d = new JsonObject();
				for (String k : new String[] { "url_type", "name", "shopsid", "goodsid", "content" }) d.addProperty(k, str(f, k));
				d.addProperty("url", str(f, "url").isEmpty() ? "" : b.fileUrl(str(f, "url")));
				d.addProperty("picname", b.fileUrl(str(f, "picname")));
				data.add(d);
			}
			return Backend.reply(0, "", "data", data);
		});
	}

	/** Stores a review of record `id` in list `key`; the writer must be a user and the text not empty. */
	static JsonObject review(Backend b, Backend.Request r, String key, String idField, String of, String nameField) {
		JsonObject u = b.find("users", "id", r.get("uid", ""));
		if (u == null) return Backend.reply(1, "请先登录");
		if (b.find(of, "id", r.get(idField, "")) == null) return Backend.reply(2, "评论对象不存在");
		if (r.get("content", "").trim().isEmpty()) return Backend.reply(3, "请填写评论");
		JsonObject o = new JsonObject();
		o.addProperty(idField, r.get(idField));
		o.addProperty("uid", str(u, "id"));
		o.addProperty(nameField, r.get(nameField, str(u, "nickname")));
		o.addProperty("content", r.get("content").trim());
		o.addProperty("level", r.get("level", "5"));
		o.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
		b.list(key).add(o);
		return Backend.reply(0, "评论成功");
	}

	/** The list row (GoodsListDataBean / CommodityListDataBean) of goods g in shop s. */
	static JsonObject row(Backend b, JsonObject g, JsonObject s) {
		JsonObject d = new JsonObject();
		for (String k : new String[] { "id", "goodsprice", "content", "buynum", "num", "goods", "isgroom", "shopsid", "cycle", "cycle_limit" })
			d.addProperty(k, str(g, k));
		d.addProperty("picname", b.fileUrl(str(g, "picname")));
		d.addProperty("attnum", str(g, "num"));
		d.addProperty("is_operate", str(s, "is_operate"));
		d.addProperty("payline", str(s, "payline"));
		d.addProperty("shopsname", str(s, "shopsname"));
		special(d, g);
		d.addProperty("special_num", (int) num(str(g, "special_num")));
		d.addProperty("special_price", String.valueOf(num(str(g, "special_price"))));
		d.addProperty("special_type", (int) num(str(g, "special_type")));
		return d;
	}

	/** is_special: 1 special price, 2 normal; a special allows special_num of it per user. */
	static void special(JsonObject d, JsonObject g) {
		int special = "1".equals(str(g, "is_special")) ? 1 : 2;
		d.addProperty("is_special", special);
		d.addProperty("my_special_num", special == 1 ? (int) num(str(g, "special_num")) : 0);
	}

	static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
