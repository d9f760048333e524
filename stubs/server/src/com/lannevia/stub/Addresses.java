/*
 * Answers the app's delivery-address and area-picker calls from lists that Backend keeps in
 * memory. The area tree comes only from its cities, districts and communities lists.
 */
package com.lannevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Backend stand-in, delivery addresses: each user's addresses in list "addresses" {id, uid, name, phone,
 * province, city, village, address, detail_address, code, longitude, latitude, sex, defa (1
 * default, 2 other)}; the area tree from "cities" → "districts" → "communities"; the community
 * lists by city and district.
 */
public final class Addresses {
	private Addresses() {
	}

	static String s(JsonObject o, String k) {
		return Orders.s(o, k, "");
	}

	static JsonObject item(String id, String name, String level) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		if (level != null) o.addProperty("level", level);
		return o;
	}

	/** The user's addresses, the default first. */
	static JsonArray listOf(Backend b, String uid) {
		JsonArray out = new JsonArray();
		for (JsonObject a : b.findAll("addresses", "uid", uid))
			if (a.get("defa").getAsInt() == 1) out.add(a);
		for (JsonObject a : b.findAll("addresses", "uid", uid))
			if (a.get("defa").getAsInt() != 1) out.add(a);
		return out;
	}

	/** A problem with the fields, or null. */
	static String invalid(Backend.Request r) {
		String phone = r.get("phone", "");
		if (r.get("name", "").isEmpty()) return "请填收货人信息";
		if (!phone.matches("\\d{7,11}")) return "请填正确的电话号码格式";
		if (r.get("address", "").isEmpty()) return "请选择小区、大厦、学校";
		return null;
	}

	static void fill(JsonObject a, Backend.Request r) {
		for (String k : new String[] { "name", "phone", "province", "city", "village", "address", "detail_address", "code", "longitude", "latitude", "sex" })
			a.addProperty(k, r.get(k, ""));
	}

	public static void register(final Backend b) {
		b.on("ApiImeiReceipt", "receiptlist", r -> Backend.reply(0, "", "data", listOf(b, r.get("uid", ""))));
		// the order forms' consignee: the default address first
		b.on("ApiImeiReceipt", "gobuy", r -> {
			JsonArray data = new JsonArray();
			for (com.google.gson.JsonElement e : listOf(b, r.get("userid", ""))) {
				JsonObject a = e.getAsJsonObject(), c = new JsonObject();
				for (String k : new String[] { "id", "code", "name", "phone", "address", "detail_address" })
					c.addProperty(k, s(a, k));
				data.add(c);
			}
			return Backend.reply(0, "", "data", data);
		});
		b.on("ApiImeiReceipt", "receiptadd", r -> {
			String uid = r.get("uid", ""), bad = invalid(r);
			if (uid.isEmpty()) return Backend.reply(1, "添加失败");
			if (bad != null) return Backend.reply(1, bad);
			JsonObject a = new JsonObject();
			a.addProperty("id", String.valueOf(b.nextId("addresses")));
			a.addProperty("uid", uid);
			fill(a, r);
			a.addProperty("defa", b.findAll("addresses", "uid", uid).isEmpty() ? 1 : 2);
			b.list("addresses").add(a);
			return Backend.reply(0, "添加成功");
		});
		b.on("Apicust", "receiptshow", r -> {
			JsonObject a = b.find("addresses", "id", r.get("id", ""));
			if (a == null) return Backend.reply(1, "地址不存在");
			JsonArray data = new JsonArray();
			data.add(a);
			return Backend.reply(0, "", "data", data);
		});
		b.on("ApiImeiReceipt", "receiptedit_v2", r -> {
			JsonObject a = b.find("addresses", "id", r.get("id", ""));
			String bad = invalid(r);
			if (a == null) return Backend.reply(1, "地址不存在");
			if (bad != null) return Backend.reply(1, bad);
			fill(a, r);
			return Backend.reply(0, "修改成功");
		});
		b.on("ApiImeiReceipt", "receiptdel", r -> {
			JsonObject a = b.find("addresses", "id", r.get("id", ""));
			if (a == null) return Backend.reply(1, "地址不存在");
			b.list("addresses").remove(a);
			List<JsonObject> rest = b.findAll("addresses", "uid", s(a, "uid"));
			if (a.get("defa").getAsInt() == 1 && !rest.isEmpty()) rest.get(0).addProperty("defa", 1);
			return Backend.reply(0, "删除成功");
		});
		b.on("ApiImeiReceipt", "receiptdefa", r -> {
			JsonObject a = b.find("addresses", "id", r.get("id", ""));
			if (a == null || !s(a, "uid").equals(r.get("uid", ""))) return Backend.reply(1, "地址不存在");
			for (JsonObject o : b.findAll("addresses", "uid", s(a, "uid")))
				o.addProperty("defa", o == a ? 1 : 2);
			return Backend.reply(0, "设置成功");
		});
		// the area picker: pid "0" the cities, "c<id>" a city's districts, "d<id>" a district's communities
		b.on("Apicust", "gb_city", r -> {
			String pid = r.get("pid", "");
			JsonArray data = new JsonArray();
			if ("0".equals(pid))
				for (com.google.gson.JsonElement e : b.list("cities"))
					data.add(item("c" + s(e.getAsJsonObject(), "id"), s(e.getAsJsonObject(), "name"), null));
			else if (pid.startsWith("c"))
				for (JsonObject d : b.findAll("districts", "cityid", pid.substring(1)))
					data.add(item("d" + s(d, "id"), s(d, "name"), null));
			else if (pid.startsWith("d"))
				for (JsonObject c : b.findAll("communities", "districtid", pid.substring(1)))
					data.add(item("v" + s(c, "id"), s(c, "name"), null));
			if (data.size() == 0) return Backend.reply(1, "暂无地区数据");
			return Backend.reply(0, "", "data", data);
		});
		// districts of a city (get_level 2; the city named directly or through one of its
		// communities, current_level 3), then the communities (get_level 3) of a district, or of
		// a whole city (current_level 1 or is_hot 1)
		b.on("ApiCommunity", "get_community_list", r -> {
			String cid = r.get("current_cid", ""), level = r.get("current_level", "");
			JsonArray data = new JsonArray();
			if ("2".equals(r.get("get_level", ""))) {
				String city = "3".equals(level) ? s(b.find("communities", "id", cid), "cityid") : cid;
				if (b.find("cities", "id", city) == null) return Backend.reply("1", "城市不存在");
				for (JsonObject d : b.findAll("districts", "cityid", city))
					data.add(item(s(d, "id"), s(d, "name"), "2"));
			} else {
				boolean hot = "1".equals(level) || "1".equals(r.get("is_hot", ""));
				for (JsonObject c : b.findAll("communities", hot ? "cityid" : "districtid", cid))
					data.add(item(s(c, "id"), s(c, "name"), "3"));
			}
			return Backend.reply("0", "", "data", data);
		});
	}
}
