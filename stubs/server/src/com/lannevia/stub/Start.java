/*
 * Backend stand-in, start path: version check, stored-id check, common config, home
 * content, shop-type grid, the data-record service's page records, and the files (images) it serves.
 */
package com.lannevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class Start {

	public static void register(Backend b) {
		b.onPath("/files/", r -> png(r.path.substring(r.path.lastIndexOf('/') + 1)));
		b.on("Apicust", "get_version", r -> getVersion(b, r));
		b.on("ApiImeiUsers", "is_userinfo_id", r -> isUserinfoId(b, r));
		b.on("ApiServer", "get_common", r -> {
			JsonObject c = b.store.getAsJsonObject("common");
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("web_login_url", b.fileUrl(c.get("web_login_url").getAsString()));
			data.put("near_service_id", c.get("near_service_id").getAsString());
			return Backend.reply(0, "", "data", data);
		});
		b.on("ApiAuout", "get_home_auout", r -> homeData(b, r));
		b.on("Apishop", "get_shops_type_list_custom", r -> shopTypes(b, r));
		b.onRest("page_record/post", r -> {
			if (isEmpty(r.get("page_id"))) return record(false, "page_id is required", null);
			JsonObject o = copy(r, "uid", "parent_act_id", "page_id", "contents", "imei", "ip_adress", "pagestart_time", "page_action_id", "channel_apk_id");
			String id = String.valueOf(b.nextId("page_records"));
			o.addProperty("id", id);
			b.list("page_records").add(o);
			return record(true, "", id);
		});
	}

	/** The newest version of the asked type; result 1 when the server has none. */
	private static Object getVersion(Backend b, Backend.Request r) {
		JsonObject best = null;
		for (JsonObject v : b.findAll("versions", "type", r.get("type", "0")))
			if (best == null || v.get("versioncode").getAsInt() > best.get("versioncode").getAsInt()) best = v;
		JsonObject o = new JsonObject();
		if (best == null) {
			o.addProperty("result", 1);
			o.addProperty("msg", "没有可用的版本");
			return o;
		}
		o.addProperty("result", 0);
		o.addProperty("msg", best.get("versioncode").getAsInt() > r.getInt("code", 0) ? "有新版本" : "已是最新版本");
		for (String k : new String[] { "versioncode", "versionname", "updateinfo", "is_update" }) o.add(k, best.get(k));
		o.addProperty("filepath", b.fileUrl(best.get("filepath").getAsString()));
		return o;
	}

	/**
	 * res 2: the guest id is unknown; res 5 (with id): the phone's user has another id than the
	 * stored login id; res 3: no user has that phone; res 0: the ids are valid.
	 */
	private static Object isUserinfoId(Backend b, Backend.Request r) {
		String uid = r.get("uid"), loginUid = r.get("login_uid");
		if (uid == null && loginUid == null) return Backend.reply(1, "uid is required");
		if (uid != null && b.find("guests", "id", uid) == null && b.find("users", "id", uid) == null) return Backend.reply(2, "游客id无效");
		if (loginUid != null) {
			JsonObject user = b.find("users", "phone", r.get("phone", ""));
			if (user == null) return Backend.reply(3, "用户不存在");
			if (!user.get("id").getAsString().equals(loginUid)) return Backend.reply(5, "", "id", user.get("id").getAsInt());
		}
		return Backend.reply(0, "");
	}

	private static Object homeData(Backend b, Backend.Request r) {
		String cid = r.get("communityid", "");
		Set<String> communities = communitiesOf(b, cid);
		double lng = number(r.get("longitude")), lat = number(r.get("latitude"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("banner", content(b, "home_banners", cid));
		data.put("active", content(b, "home_actives", cid));
		JsonArray shops = new JsonArray();
		for (JsonElement e : b.list("col_shops")) {
			JsonObject shop = b.find("shops", "id", e.getAsJsonObject().get("shopsid").getAsString());
			if (shop == null) continue;
			double km = distanceKm(lng, lat, shop);
			boolean near = communities != null ? communities.contains(shop.get("communityid").getAsString()) : km < 0 || km <= 5;
			if (near) shops.add(shopRow(b, shop, km));
		}
		data.put("col_shop", shops);
		return Backend.reply(0, "", "data", data);
	}

	/** The shop record with its distance from the asker and its sale badges, as the shop beans read it. */
	public static JsonObject shopRow(Backend b, JsonObject shop, double km) {
		JsonObject o = shop.deepCopy();
		o.addProperty("logo", b.fileUrl(shop.get("logo").getAsString()));
		o.addProperty("distance", km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
		JsonArray sales = new JsonArray();
		for (JsonObject s : b.findAll("shop_sales", "shopsid", shop.get("id").getAsString())) {
			JsonObject sale = s.deepCopy();
			sale.addProperty("img", s.get("img").getAsString().isEmpty() ? "" : b.fileUrl(s.get("img").getAsString()));
			sales.add(sale);
		}
		o.add("sale_list", sales);
		return o;
	}

	/** Km between the given point and the shop, or -1 when the point is unknown (0/0). */
	public static double distanceKm(double lng, double lat, JsonObject shop) {
		if (lng == 0 && lat == 0) return -1;
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(shop.get("latitude").getAsDouble());
		double dLa = la2 - la1, dLo = Math.toRadians(shop.get("longitude").getAsDouble() - lng);
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	/** The community ids an id stands for: the community itself, or every community of a city; null when none. */
	public static Set<String> communitiesOf(Backend b, String id) {
		Set<String> out = new HashSet<String>();
		if (b.find("communities", "id", id) != null) out.add(id);
		else for (JsonObject c : b.findAll("communities", "cityid", id)) out.add(c.get("id").getAsString());
		return out.isEmpty() ? null : out;
	}

	/** Banners or tiles for everyone and for the asked community, in their order, with image URLs. */
	private static JsonArray content(Backend b, String key, String cid) {
		JsonArray out = new JsonArray();
		for (JsonElement e : b.list(key)) {
			JsonObject o = e.getAsJsonObject();
			String own = o.get("communityid").getAsString();
			if (!own.isEmpty() && !own.equals(cid)) continue;
			JsonObject row = o.deepCopy();
			row.addProperty("picname", b.fileUrl(o.get("picname").getAsString()));
			if (o.has("picname2")) row.addProperty("picname2", b.fileUrl(o.get("picname2").getAsString()));
			if (o.get("url_type").getAsString().equals("1")) row.addProperty("url", b.fileUrl(o.get("url").getAsString()));
			out.add(row);
		}
		return out;
	}

	/** Shop types under pid, page p (20 a page); type "0" gives every kind, another only that kind. */
	private static Object shopTypes(Backend b, Backend.Request r) {
		String type = r.get("type", "0");
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject t : b.findAll("shop_types", "pid", r.get("pid", "0")))
			if (type.equals("0") || type.equals(t.get("type").getAsString())) all.add(t);
		all.sort((x, y) -> Integer.compare(x.get("sort").getAsInt(), y.get("sort").getAsInt()));
		int p = Math.max(1, r.getInt("p", 1));
		JsonArray data = new JsonArray();
		for (int i = (p - 1) * 20; i < Math.min(all.size(), p * 20); i++) {
			JsonObject row = all.get(i).deepCopy();
			row.addProperty("picname", b.fileUrl(all.get(i).get("picname").getAsString()));
			data.add(row);
		}
		return Backend.reply(0, "", "data", data, "total", all.size());
	}

	private static Object record(boolean state, String msg, String actionId) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		o.addProperty("msg", msg);
		if (actionId != null) {
			JsonObject data = new JsonObject();
			data.addProperty("action_id", actionId);
			o.add("data", data);
		}
		return o;
	}

	private static JsonObject copy(Backend.Request r, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) o.addProperty(k, r.get(k));
		return o;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A small one-colour PNG, its colour taken from the file name. */
	private static byte[] png(String name) throws Exception {
		BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
		for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
