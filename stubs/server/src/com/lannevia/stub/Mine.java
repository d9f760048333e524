package com.lannevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Backend stand-in, "mine" pages: QR card, my communities, feedback, messages, recommendation, share report. */
public final class Mine {

	public static void register(Backend b) {
		b.on("ApiSweep", "get_my_image_code", r -> {
			JsonObject u = b.find("users", "id", r.get("uid", ""));
			if (u == null) return Backend.reply(1, "请登录");
			JsonObject d = new JsonObject();
			d.addProperty("my_sweep_url", "recode=" + Account.recode(u));
			d.addProperty("my_sweep_image", b.fileUrl("qrcode_" + Account.recode(u) + ".png"));
			return Backend.reply(0, "", "data", d);
		});
		b.on("ApiUsers", "getMyFavCommunity", r -> {
			String uid = r.get("uid", "");
			if (uid.isEmpty() || "-1".equals(uid)) return Backend.reply("1", "请登录");
			JsonArray data = new JsonArray();
			for (JsonObject f : b.findAll("fav_communities", "uid", uid)) {
				JsonObject c = b.find("communities", "id", Account.str(f, "communityid"));
				if (c == null) continue;
				JsonObject o = new JsonObject();
				o.addProperty("communityid", Account.str(c, "id"));
				o.addProperty("name", Account.str(c, "name"));
				data.add(o);
			}
			return Backend.reply("0", "", "data", data);
		});
		b.on("ApiUsers", "addMyFavCommunity", r -> {
			String uid = r.get("uid", ""), cid = r.get("communityid", "");
			if (uid.isEmpty() || "-1".equals(uid)) return Backend.reply("1", "请登录");
			if (cid.isEmpty()) return Backend.reply("2", "商圈ID不能为空");
			if (b.find("users", "id", uid) == null) return Backend.reply("3", "没有该用户");
			if (b.find("communities", "id", cid) == null) return Backend.reply("4", "没有该商圈");
			if (fav(b, uid, cid) != null) return Backend.reply("5", "已经添加过该商圈了");
			JsonObject f = new JsonObject();
			f.addProperty("uid", uid);
			f.addProperty("communityid", cid);
			b.list("fav_communities").add(f);
			return Backend.reply("0", "添加成功");
		});
		b.on("ApiUsers", "delMyFavCommunity", r -> {
			String uid = r.get("uid", ""), cid = r.get("communityid", "");
			if (uid.isEmpty() || "-1".equals(uid)) return Backend.reply("1", "请登录");
			if (cid.isEmpty()) return Backend.reply("2", "商圈ID不能为空");
			if (b.find("users", "id", uid) == null) return Backend.reply("3", "没有该用户");
			JsonObject f = fav(b, uid, cid);
			if (f == null) return Backend.reply("4", "没有该商圈");
			b.list("fav_communities").remove(f);
			return Backend.reply("0", "删除成功");
		});
		b.on("Apicust", "userback", r -> {
			String content = r.get("content", "").trim();
			if (content.isEmpty()) return Backend.reply(1, "反馈内容不能为空");
			JsonObject f = new JsonObject();
			f.addProperty("id", String.valueOf(b.nextId("feedbacks")));
			f.addProperty("uid", r.get("uid", ""));
			f.addProperty("contway", r.get("contway", ""));
			f.addProperty("content", content);
			b.list("feedbacks").add(f);
			return Backend.reply(0, "反馈成功");
		});
		b.on("Apicust", "my_inforlist", r -> {
			String uid = r.get("uid", ""), type = r.get("infortype", "");
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : b.list("messages")) {
				String to = Account.str(e.getAsJsonObject(), "uid");
				if ((to.isEmpty() || to.equals(uid)) && (type.isEmpty() || type.equals(Account.str(e.getAsJsonObject(), "infortype")))) all.add(e.getAsJsonObject());
			}
			return page(all, type.isEmpty() ? 1 : r.getInt("p", 1), type.isEmpty() ? 50 : 10, o -> o);
		});
		b.on("Apicust", "inforshow", r -> {
			JsonObject m = b.find("messages", "id", r.get("id", ""));
			if (m == null) return Backend.reply(1, "没有该消息");
			JsonObject d = new JsonObject();
			for (String k : new String[] { "title", "content", "addtime", "name" }) d.addProperty(k, Account.str(m, k));
			JsonArray data = new JsonArray();
			data.add(d);
			return Backend.reply(0, "", "data", data);
		});
		b.on("Apicust", "userrecode", r -> {
			JsonObject u = b.find("users", "id", r.get("id", ""));
			return u == null ? Backend.reply(1, "没有该用户") : Backend.reply(0, "", "recode", Account.recode(u));
		});
		b.on("Apicust", "recodelist", r -> {
			String recode = r.get("recode", ""), key = "2".equals(r.get("tag")) ? "shops" : "users";
			if (recode.isEmpty()) return Backend.reply(2, "推荐码为空");
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : b.list(key))
				if (recode.equals(Account.str(e.getAsJsonObject(), "rid"))) all.add(e.getAsJsonObject());
			return page(all, r.getInt("p", 1), 10, o -> {
				JsonObject d = new JsonObject();
				String name = Account.str(o, "shops".equals(key) ? "shopsname" : "nickname");
				d.addProperty("name", "users".equals(key) && name.matches("1\\d{10}") ? name.substring(0, 3) + "****" + name.substring(7) : name);
				d.addProperty("addtime", Account.str(o, "addtime"));
				return d;
			});
		});
		b.on("Apicust", "getrules", r -> {
			JsonArray data = new JsonArray();
			for (JsonObject rule : b.findAll("reward_rules", "prep", r.get("prep", ""))) data.add(rule);
			return Backend.reply(0, "", "data", data);
		});
		b.on("Apicust", "userrid", r -> {
			JsonObject u = b.find("users", "id", r.get("uid", ""));
			return u == null ? Backend.reply(1, "没有该用户") : Backend.reply(0, "", "recode", Account.str(u, "rid"));
		});
		b.on("Apicust", "ridadd", r -> {
			JsonObject u = b.find("users", "id", r.get("uid", ""));
			String recode = r.get("recode", "").trim();
			if (u == null) return Backend.reply(1, "没有该用户");
			if (!Account.str(u, "rid").isEmpty()) return Backend.reply(2, "您已经有推荐人了");
			JsonObject by = byRecode(b, recode);
			if (by == null || by == u) return Backend.reply(3, "推荐码不存在");
			u.addProperty("rid", recode);
			return Backend.reply(0, "提交成功", "recode", recode);
		});
		b.on("ApiShare", "shareadd", r -> {
			JsonObject s = new JsonObject();
			s.addProperty("id", String.valueOf(b.nextId("shares")));
			for (String k : new String[] { "uid", "sharefrom", "orderid", "share_shopsid", "url", "content", "goods" }) s.addProperty(k, r.get(k, ""));
			b.list("shares").add(s);
			return Backend.reply(0, "分享成功");
		});
	}

	/** One page of rows as {res:0, nowp, total (pages), data}. */
	private static JsonObject page(List<JsonObject> all, int p, int size, java.util.function.Function<JsonObject, JsonObject> row) {
		p = Math.max(1, p);
		JsonArray data = new JsonArray();
		for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) data.add(row.apply(all.get(i)));
		return Backend.reply(0, "", "nowp", p, "total", Math.max(1, (all.size() + size - 1) / size), "data", data);
	}

	/** The user whose own recommendation code is the given one. */
	static JsonObject byRecode(Backend b, String recode) {
		for (JsonElement e : b.list("users"))
			if (Account.recode(e.getAsJsonObject()).equals(recode)) return e.getAsJsonObject();
		return null;
	}

	private static JsonObject fav(Backend b, String uid, String cid) {
		for (JsonObject f : b.findAll("fav_communities", "uid", uid))
			if (cid.equals(Account.str(f, "communityid"))) return f;
		return null;
	}
}
