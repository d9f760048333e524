/*
 * Backend stand-in, shops: the filtered shop list, sort options, shop detail, its
 * reviews, collect / uncollect per user and the web shop page. Data: "shops", "communities",
 * "districts", "cities", "goods", "shop_sales", "users" (seed) plus "shop_sorts", "shop_distances",
 * "shop_hours", "shop_reviews" and "collects" {uid, shopsid}.
 */
package com.lannevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Shops {
	/** Shops a list page holds. */
	public static final int PAGE = 4;

	public static void register(Backend b) {
		b.on("ApiShopTwo", "sort_shoplist", r -> {
			JsonObject data = new JsonObject();
			data.add("sort_distance", b.list("shop_distances"));
			data.add("sort_list", b.list("shop_sorts"));
			return Backend.reply(0, "", "data", data);
		});
		b.on("ApiShopTwo", "shoplist_v2", r -> {
			String uid = r.get("uid", ""), comm = r.get("communityid", ""), type = r.get("typeid", "0");
			String key = r.get("keyword", ""), dist = r.get("distance", "null");
			double lng = num(r.get("longitude")), lat = num(r.get("latitude"));
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : b.list("shops")) {
				JsonObject s = e.getAsJsonObject();
				if ("1".equals(r.get("is_attention"))) {
					if (collect(b, uid, str(s, "id")) != null) all.add(s);
					continue;
				}
				if (!inArea(b, s, comm, dist, lng, lat)) continue;
				if (!"0".equals(type) && !type.isEmpty() && !type.equals(str(s, "typeid"))) continue;
				if ("1".equals(r.get("is_send")) && !"1".equals(str(s, "is_send"))) continue;
				if (!key.isEmpty() && !str(s, "shopsname").contains(key)) continue;
				all.add(s);
			}
			String sort = r.get("sort", "1");
			Comparator<JsonObject> c = "2".equals(sort) ? Comparator.comparingDouble(s -> metres(s, lng, lat))
					: "3".equals(sort) ? Comparator.comparingDouble(s -> -num(str(s, "buynum")))
					: "4".equals(sort) ? Comparator.comparingDouble(s -> -num(str(s, "level")))
					: Comparator.comparingDouble(s -> num(str(s, "id")));
			all.sort(c);
			int p = Math.max(1, r.getInt("p", 1)), total = (all.size() + PAGE - 1) / PAGE;
			JsonArray data = new JsonArray();
			for (int i = (p - 1) * PAGE; i < Math.min(all.size(), p * PAGE); i++) data.add(row(b, all.get(i), uid, lng, lat));
			return Backend.reply(0, "", "nowp", p, "total", total, "data", data);
		});
		b.on("ApiShopTwo", "detail", r -> {
			JsonObject s = b.find("shops", "id", r.get("shopsid", ""));
			if (s == null) return Backend.reply(1, "没有该商家", "data", new JsonArray());
			JsonObject d = new JsonObject();
			for (String k : new String[] { "id", "shopsname", "typeid", "content", "activity", "address", "level", "sendprice", "freight_price", "send_distance" })
				d.addProperty(k, str(s, k));
			d.addProperty("logo", b.fileUrl(str(s, "logo")));
			d.addProperty("payline", (int) num(str(s, "payline")));
			d.addProperty("is_send", (int) num(str(s, "is_send")));
			d.addProperty("atten", collect(b, r.get("uid", ""), str(s, "id")) != null ? 1 : 2);
			d.addProperty("attnum", b.findAll("collects", "shopsid", str(s, "id")).size());
			d.add("fixphone", phones(s));
			JsonObject h = b.find("shop_hours", "shopsid", str(s, "id"));
			if (h != null) {
				d.add("onlinetime", h.get("onlinetime"));
				d.add("business_time", h.get("business_time"));
			}
			JsonArray data = new JsonArray();
			data.add(d);
			return Backend.reply(0, "", "data", data);
		});
		b.on("Apicust", "review", r -> {
			List<JsonObject> all = b.findAll("shop_reviews", "shopsid", r.get("shopsid", ""));
			all.sort(Comparator.comparingDouble(o -> -num(str(o, "addtime"))));
			int p = Math.max(1, r.getInt("p", 1)), total = (all.size() + 9) / 10;
			JsonArray data = new JsonArray();
			for (int i = (p - 1) * 10; i < Math.min(all.size(), p * 10); i++) {
				JsonObject o = all.get(i), u = b.find("users", "id", str(o, "uid")), d = new JsonObject();
				d.addProperty("shopsid", str(o, "shopsid"));
				d.addProperty("username", o.has("username") ? str(o, "username") : u == null ? "" : str(u, "nickname"));
				d.addProperty("headimage", u == null ? "" : b.fileUrl(str(u, "head")));
				for (String k : new String[] { "content", "addtime", "level" }) d.addProperty(k, str(o, k));
				data.add(d);
			}
			return Backend.reply(0, "", "nowp", p, "total", total, "num", all.size(), "data", data);
		});
		b.on("Apicust", "attenadd", r -> {
			String uid = r.get("uid", ""), sid = r.get("shopsid", "");
			if (b.find("users", "id", uid) == null) return Backend.reply(1, "请先登录");
			if (b.find("shops", "id", sid) == null) return Backend.reply(2, "没有该商家");
			if (collect(b, uid, sid) != null) return Backend.reply(3, "已经收藏过了");
			JsonObject o = new JsonObject();
			o.addProperty("uid", uid);
			o.addProperty("shopsid", sid);
			b.list("collects").add(o);
			return Backend.reply(0, "收藏成功");
		});
		b.on("Apicust", "attendel", r -> {
			JsonObject o = collect(b, r.get("uid", ""), r.get("shopsid", ""));
			if (o == null) return Backend.reply(1, "没有收藏该商家");
			b.list("collects").remove(o);
			return Backend.reply(0, "取消收藏成功");
		});
		b.on("ApiShopTwo", "link_shop", r -> {
			JsonObject s = b.find("shops", "id", r.get("shopsid", ""));
			if (s == null) return "<html><body>没有该商家</body></html>";
			return "<html><head><meta charset=\"utf-8\"><title>" + str(s, "shopsname") + "</title></head><body><h1>"
					+ str(s, "shopsname") + "</h1><p>" + str(s, "content") + "</p><p>" + str(s, "address") + "</p></body></html>";
		});
	}

	/** The list row (MearchantListDataBean) of shop s for user uid at lng/lat. */
	public static JsonObject row(Backend b, JsonObject s, String uid, double lng, double lat) {
		JsonObject d = new JsonObject();
		for (String k : new String[] { "id", "shopsname", "level", "address", "phone", "activity", "sendprice", "slogan", "longitude",
				"latitude", "is_business", "send_distance", "freight_price", "buynum", "content", "payline", "shopslink" })
			d.addProperty(k, str(s, k));
		d.addProperty("logo", b.fileUrl(str(s, "logo")));
		d.addProperty("atten", collect(b, uid, str(s, "id")) != null ? "1" : "2");
		d.add("fixphone", phones(s));
		double m = metres(s, lng, lat);
		d.addProperty("distance", m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000));
		d.addProperty("is_goods", b.findAll("goods", "shopsid", str(s, "id")).isEmpty() ? "0" : "1");
		for (String k : new String[] { "is_send", "is_service", "is_rest", "shopstype" }) d.addProperty(k, (int) num(str(s, k)));
		JsonArray sales = new JsonArray();
		for (JsonObject o : b.findAll("shop_sales", "shopsid", str(s, "id"))) {
			JsonObject x = new JsonObject();
			for (String k : new String[] { "type", "name" }) x.addProperty(k, str(o, k));
			x.addProperty("img", str(o, "img").isEmpty() ? "" : b.fileUrl(str(o, "img")));
			sales.add(x);
		}
		d.add("sale_list", sales);
		return d;
	}

	/** Community id "-1" is the distance mode; else the shop's community, district or city matches. */
	static boolean inArea(Backend b, JsonObject s, String comm, String dist, double lng, double lat) {
		if ("-1".equals(comm)) return "null".equals(dist) || metres(s, lng, lat) <= num(dist);
		JsonObject c = b.find("communities", "id", str(s, "communityid"));
		if (b.find("communities", "id", comm) != null) return comm.equals(str(s, "communityid"));
		if (b.find("districts", "id", comm) != null) return c != null && comm.equals(str(c, "districtid"));
		if (b.find("cities", "id", comm) != null) return c != null && comm.equals(str(c, "cityid"));
		return true;
	}

	static JsonObject collect(Backend b, String uid, String shopsid) {
		for (JsonObject o : b.findAll("collects", "uid", uid))
			if (shopsid.equals(str(o, "shopsid"))) return o;
		return null;
	}

	/** The shop's "fixphone" ({phone1..3}, or numbers split by commas) as {phone1, phone2, phone3}. */
	static JsonObject phones(JsonObject s) {
		if (s.has("fixphone") && s.get("fixphone").isJsonObject()) return s.getAsJsonObject("fixphone");
		String[] n = str(s, "fixphone").split(",");
		JsonObject o = new JsonObject();
		for (int i = 0; i < n.length && i < 3; i++)
			if (!n[i].trim().isEmpty()) o.addProperty("phone" + (i + 1), n[i].trim());
		return o;
	}

	static double metres(JsonObject s, double lng, double lat) {
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(num(str(s, "latitude")));
		double dla = la2 - la1, dlo = Math.toRadians(num(str(s, "longitude")) - lng);
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
