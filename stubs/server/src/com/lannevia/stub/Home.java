/*
 * Backend stand-in, home tab and start-up services: guest registration, chat token, push
 * client id, city lookup and list, channel/device reports, server time, scan,
 * advertisements and the data-record service's action, update, search and log records.
 */
package com.lannevia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Home {

	private Home() {
	}

	public static void register(final Backend b) {
		b.on("ApiImeiUsers", "no_reg", r -> {
			String imei = r.get("imei", "");
			JsonObject g = imei.isEmpty() ? null : b.find("guests", "imei", imei);
			if (g == null) {
				g = new JsonObject();
				g.addProperty("id", String.valueOf(b.nextId("guests")));
				g.addProperty("imei", imei);
				g.addProperty("channel_apk_name", r.get("channel_apk_name", ""));
				b.list("guests").add(g);
			}
			g.addProperty("longitude", r.get("longitude", ""));
			g.addProperty("latitude", r.get("latitude", ""));
			String id = g.get("id").getAsString();
			return Backend.reply(0, "成功", "user_id", id, "rongIM", rong(b, id), "token", "guest-token-" + id, "appkey", "guest-key-" + id);
		});
		b.on("ApiRongIM", "get_im_token", r -> {
			String uid = r.get("uid", "");
			if (b.find("users", "id", uid) == null && b.find("guests", "id", uid) == null) return Backend.reply(1, "用户不存在");
			return rong(b, uid);
		});
		b.on("Apishop", "getcid", r -> {
			String uid = r.get("uid", ""), cid = r.get("clientid", "");
			if (uid.isEmpty() || cid.isEmpty()) return Backend.reply(1, "参数错误");
			JsonObject o = b.find("push_clients", "uid", uid);
			if (o == null) {
				o = new JsonObject();
				o.addProperty("uid", uid);
				b.list("push_clients").add(o);
			}
			o.addProperty("clientid", cid);
			return Backend.reply(0, "成功");
		});
		b.on("ApiCommunityTwo", "getGPScid", r -> {
			JsonObject city = nearest(b, "cities", r.get("longitude"), r.get("latitude"));
			if (city == null) return Backend.reply(1, "定位失败");
			return Backend.reply(0, "成功", "data", List.of(idName(city.get("id").getAsString(), city.get("name").getAsString())));
		});
		b.on("Apicust", "pidcomm", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonElement e : b.list("cities")) {
				JsonObject c = e.getAsJsonObject();
				if (r.get("pid", "0").equals(c.has("pid") ? c.get("pid").getAsString() : "0"))
					out.add(idName(c.get("id").getAsString(), c.get("name").getAsString()));
			}
			return Backend.reply(0, "成功", "data", out);
		});
		b.on("ApiDevice", "get_channel_apk_info", r -> {
			JsonObject c = b.find("channels", "name", r.get("channel_apk_name", ""));
			if (c == null) return Backend.reply(1, "渠道不存在");
			JsonObject d = new JsonObject();
			d.addProperty("id", c.get("id").getAsString());
			return Backend.reply(0, "成功", "data", d);
		});
		b.on("ApiServer", "get_server_info", r -> {
			JsonObject d = new JsonObject();
			d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			return Backend.reply(0, "成功", "data", d);
		});
		b.on("ApiCount", "channel_apk_count", r -> {
			String imei = r.get("imei", ""), channel = r.get("channel_apk_name", "");
			if (imei.isEmpty() || r.get("downloadstart_time", "").isEmpty()) return Backend.reply(1, "参数错误");
			for (JsonObject o : b.findAll("channel_counts", "imei", imei))
				if (channel.equals(o.get("channel_apk_name").getAsString())) return Backend.reply(0, "已统计");
			b.list("channel_counts").add(record(r, "channel_apk_name", "imei", "downloadstart_time"));
			return Backend.reply(0, "成功");
		});
		b.on("ApiDevice", "upload_device_info", r -> {
			if (r.get("imei", "").isEmpty()) return Backend.reply("1", "参数错误");
			JsonObject o = b.find("devices", "imei", r.get("imei"));
			if (o != null) b.list("devices").remove(o);
			b.list("devices").add(record(r, "uid", "imei", "channel_apk_name", "version_code", "model", "system_version", "is_update"));
			return Backend.reply("0", "成功");
		});
		b.on("ApiSweep", "sweep_recommend", r -> {
			String uid = r.get("uid", ""), code = r.get("recode", "");
			code = code.substring(code.indexOf('=') + 1);
			JsonObject owner = null;
			for (JsonElement e : b.list("users")) {
				JsonObject u = e.getAsJsonObject();
				String rc = u.has("recode") ? u.get("recode").getAsString() : "R" + (10000 + u.get("id").getAsInt());
				if (rc.equals(code)) owner = u;
			}
			if (owner == null) return Backend.reply(1, "无效的二维码");
			JsonObject me = b.find("users", "id", uid);
			if (me == null) me = b.find("guests", "id", uid);
			if (me == null) return Backend.reply(4, "用户不存在");
			if (me == owner) return Backend.reply(2, "不能扫描自己的二维码");
			if (me.has("rid")) return Backend.reply(3, "您已有推荐人");
			me.addProperty("rid", code);
			return Backend.reply(0, "扫描成功");
		});
		b.on("Apicust", "auoutlist", r -> {
			String cid = r.get("communityid", r.get("cid", ""));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonElement e : b.list("2".equals(r.get("type")) ? "home_actives" : "home_banners")) {
				JsonObject s = e.getAsJsonObject();
				String at = s.has("communityid") ? s.get("communityid").getAsString() : "";
				if (!at.isEmpty() && !"null".equals(cid) && !cid.isEmpty() && !at.equals(cid)) continue;
				JsonObject o = new JsonObject();
				o.addProperty("id", s.get("id").getAsInt());
				o.addProperty("picname", b.fileUrl(s.get("picname").getAsString()));
				o.addProperty("title", s.get("name").getAsString());
				o.addProperty("url", s.get("url").getAsString());
				o.addProperty("url_type", s.get("url_type").getAsInt());
				o.addProperty("shopsid", s.get("shopsid").getAsInt());
				out.add(o);
			}
			return Backend.reply(0, "成功", "data", out);
		});
		b.onRest("page_action/post", r -> {
			if (r.get("page_action_id", "").isEmpty()) return drivReply(false, "缺少page_action_id", null);
			b.list("page_actions").add(record(r, "page_action_id", "page_id", "page_action_name"));
			return drivReply(true, "成功", null);
		});
		b.onRest("page_record/update", r -> {
			JsonObject o = b.find("page_records", "id", r.get("id", ""));
			if (o == null) return drivReply(false, "记录不存在", null);
			o.addProperty("pageend_time", r.get("pageend_time", ""));
			return drivReply(true, "成功", o.get("id").getAsString());
		});
		b.onRest("search_key/post", r -> {
			if (r.get("word_content", "").isEmpty()) return drivReply(false, "缺少关键词", null);
			b.list("search_keys").add(record(r, "uid", "ip_adress", "imei", "word_content", "page_id", "page_url", "action", "times", "datetime"));
			return drivReply(true, "成功", null);
		});
		b.onRest("log/post", r -> {
			b.list("logs").add(record(r, "state", "url", "post_value", "return_value", "add_time"));
			return drivReply(true, "成功", null);
		});
	}

	private static JsonObject rong(Backend b, String uid) {
		JsonObject o = new JsonObject();
		o.addProperty("userId", uid);
		o.addProperty("token", "rong-token-" + uid);
		return o;
	}

	private static JsonObject idName(String id, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		return o;
	}

	/** A new record of the request's named parameters. */
	static JsonObject record(Backend.Request r, String... names) {
		JsonObject o = new JsonObject();
		for (String n : names) o.addProperty(n, r.get(n, ""));
		return o;
	}

	/** The data-record service's reply: {state, msg, data:{action_id}}. */
	private static JsonObject drivReply(boolean state, String msg, String actionId) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		o.addProperty("msg", msg);
		if (actionId != null) {
			JsonObject d = new JsonObject();
			d.addProperty("action_id", actionId);
			o.add("data", d);
		}
		return o;
	}

	/** The record of list `key` nearest to the coordinates, or null when they are not numbers. */
	private static JsonObject nearest(Backend b, String key, String lng, String lat) {
		double x, y;
		try {
			x = Double.parseDouble(lng);
			y = Double.parseDouble(lat);
		} catch (RuntimeException e) {
			return null;
		}
		JsonObject best = null;
		double bestD = Double.MAX_VALUE;
		for (JsonElement e : b.list(key)) {
			JsonObject o = e.getAsJsonObject();
			double d = Math.pow(o.get("longitude").getAsDouble() - x, 2) + Math.pow(o.get("latitude").getAsDouble() - y, 2);
			if (d < bestD) {
				bestD = d;
				best = o;
			}
		}
		return best;
	}
}
