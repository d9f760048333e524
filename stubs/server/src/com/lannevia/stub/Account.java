/*
 * Answers the app's account calls from lists that Backend keeps in memory: users, the SMS codes in
 * sms_codes, and avatar bytes stored as Base64 in files and served back under /files/up_.
 */
package com.lannevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

/** Backend stand-in, account: log in, register, SMS codes, passwords, profile and avatar upload. */
public final class Account {
	private static final Random RANDOM = new Random();

	public static void register(Backend b) {
		b.on("ApiImeiUsers", "login", r -> {
			JsonObject u = b.find("users", "phone", r.get("username", ""));
			if (u == null || !u.get("password").getAsString().equals(r.get("pass", ""))) return Backend.reply(1, "用户名或密码错误");
			return loginReply(b, u, "登录成功");
		});
		b.on("Apicust", "getauth", r -> {
			String phone = r.get("phone", ""), type = r.get("type", "1");
			if (!phone.matches("1\\d{10}")) return Backend.reply(1, "请输入正确的手机号");
			boolean known = b.find("users", "phone", phone) != null;
			if ("1".equals(type) && known) return Backend.reply(2, "该手机号已注册");
			if (!"1".equals(type) && !known) return Backend.reply(3, "该手机号未注册");
			JsonArray codes = b.list("sms_codes");
			for (int i = codes.size() - 1; i >= 0; i--)
				if (phone.equals(codes.get(i).getAsJsonObject().get("phone").getAsString())) codes.remove(i);
			JsonObject c = new JsonObject();
			c.addProperty("phone", phone);
			c.addProperty("type", type);
			// No SMS is sent. The six-digit code only waits in sms_codes for checkCode, and the
			// reply still says it was sent.
			c.addProperty("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
			codes.add(c);
			return Backend.reply(0, "验证码已发送");
		});
		b.on("ApiImeiUsers", "reg", r -> {
			String phone = r.get("phone", ""), pass = r.get("pass", "");
			if (b.find("users", "phone", phone) != null) return Backend.reply(2, "该手机号已注册");
			if (!checkCode(b, phone, "1", r.get("code", ""))) return Backend.reply(3, "验证码错误");
			if (pass.length() < 6 || pass.length() > 16) return Backend.reply(4, "密码长度在6-16之间");
			String recode = r.get("recode", "");
			if (!recode.isEmpty() && Mine.byRecode(b, recode) == null) return Backend.reply(5, "推荐码不存在");
			JsonObject u = new JsonObject();
			int id = b.nextId("users");
			u.addProperty("id", String.valueOf(id));
			u.addProperty("phone", phone);
			u.addProperty("password", pass);
			u.addProperty("nickname", phone);
			u.addProperty("head", "");
			u.addProperty("birth", "");
			if (!recode.isEmpty()) u.addProperty("rid", recode);
			u.addProperty("guest", r.get("uid", ""));
			u.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
			b.list("users").add(u);
			consumeCode(b, phone);
			return loginReply(b, u, "注册成功");
		});
		b.on("Apicust", "forgetpass", r -> {
			JsonObject u = b.find("users", "phone", r.get("phone", ""));
			String pass = r.get("pass", "");
			if (u == null) return Backend.reply(2, "该手机号未注册");
			if (!checkCode(b, r.get("phone"), "2", r.get("code", ""))) return Backend.reply(3, "验证码错误");
			if (pass.length() < 6 || pass.length() > 16) return Backend.reply(4, "密码长度在6-16之间");
			u.addProperty("password", pass);
			consumeCode(b, r.get("phone"));
			return Backend.reply(0, "保存成功");
		});
		b.on("Apicust", "passphone", r -> {
			JsonObject u = b.find("users", "id", r.get("uid", ""));
			return u == null ? Backend.reply(1, "没有该用户") : Backend.reply(0, "", "phone", u.get("phone").getAsString());
		});
		b.on("Apicust", "passuser", r -> {
			if (!checkCode(b, r.get("phone", ""), "2", r.get("code", ""))) return Backend.reply(1, "验证码错误");
			consumeCode(b, r.get("phone"));
			return Backend.reply(0, "", "phone", r.get("phone"));
		});
		b.on("Apicust", "passedit", r -> {
			JsonObject u = b.find("users", "id", r.get("uid", ""));
			String pass = r.get("nowpass", "");
			if (u == null) return Backend.reply(1, "没有该用户");
			if (!pass.equals(r.get("rnowpass")) || pass.length() < 6 || pass.length() > 16) return Backend.reply(2, "密码不一致或长度不对");
			u.addProperty("password", pass);
			return Backend.reply(0, "修改成功");
		});
		b.on("ApiImeiUsers", "get_userinfo", r -> {
			JsonObject u = b.find("users", "id", r.get("uid", ""));
			if (u == null) return Backend.reply(1, "没有该用户");
			JsonObject d = new JsonObject();
			for (String k : new String[] { "nickname", "phone", "sex", "birth" }) d.addProperty(k, u.has(k) ? str(u, k) : null);
			return Backend.reply(0, "", "data", d);
		});
		b.on("Apicust", "nameedit", r -> {
			JsonObject u = b.find("users", "id", r.get("id", ""));
			if (u == null) return Backend.reply(1, "没有该用户");
			String[] keys = { "nickname", "sex", "birth" };
			for (String k : keys)
				if (r.get(k) != null) {
					if (r.get(k).trim().isEmpty() || "sex".equals(k) && !r.get(k).matches("[12]")) return Backend.reply(2, "修改信息失败");
					u.addProperty(k, r.get(k).trim());
					return Backend.reply(0, "修改成功");
				}
			return Backend.reply(2, "修改信息失败");
		});
		b.on("ApiUsersTwo", "uphead", r -> {
			Multipart m = new Multipart(r);
			JsonObject u = b.find("users", "id", m.field("uid"));
			if (u == null) return Backend.reply(1, "没有该用户");
			if (m.file == null || m.file.length == 0) return Backend.reply(2, "请选择图片");
			String name = "up_head_" + str(u, "id") + "_" + b.nextId("files") + ".jpg";
			JsonObject f = new JsonObject();
			f.addProperty("id", String.valueOf(b.nextId("files")));
			f.addProperty("name", name);
			f.addProperty("data", Base64.getEncoder().encodeToString(m.file));
			b.list("files").add(f);
			u.addProperty("head", name);
			JsonObject d = new JsonObject();
			d.addProperty("headimage", b.fileUrl(name));
			return Backend.reply(0, "上传成功", "data", d);
		});
		b.onPath("/files/up_", r -> {
			JsonObject f = b.find("files", "name", r.path.substring("/files/".length()));
			return f == null ? null : Base64.getDecoder().decode(f.get("data").getAsString());
		});
	}

	/** The user's own recommendation code, given on first use. */
	static String recode(JsonObject u) {
		if (str(u, "recode").isEmpty()) u.addProperty("recode", "R" + (10000 + Integer.parseInt(str(u, "id"))));
		return str(u, "recode");
	}

	static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	/**
	 * The RongCloud user id and token are built here from the user id rather than issued by
	 * RongCloud. The RongIM stub accepts any non-empty token.
	 */
	private static JsonObject loginReply(Backend b, JsonObject u, String msg) {
		String id = str(u, "id");
		JsonObject rong = new JsonObject();
		rong.addProperty("userId", "u" + id);
		rong.addProperty("token", "rong-" + id);
		return Backend.reply(0, msg, "user_id", Integer.parseInt(id), "nickname", str(u, "nickname"), "recode", recode(u),
				"headimage", str(u, "head").isEmpty() ? "" : b.fileUrl(str(u, "head")), "token", "token-" + id, "appkey", "appkey-" + id,
				"rongIM", rong);
	}

	private static boolean checkCode(Backend b, String phone, String type, String code) {
		JsonObject c = b.find("sms_codes", "phone", phone);
		return c != null && type.equals(str(c, "type")) && str(c, "code").equals(code);
	}

	private static void consumeCode(Backend b, String phone) {
		JsonArray codes = b.list("sms_codes");
		for (int i = codes.size() - 1; i >= 0; i--)
			if (phone.equals(str(codes.get(i).getAsJsonObject(), "phone"))) codes.remove(i);
	}

	/** A multipart/form-data body: its text fields and the first file part. */
	static final class Multipart {
		final java.util.Map<String, String> fields = new java.util.HashMap<String, String>();
		byte[] file;

		Multipart(Backend.Request r) {
			int i = r.contentType.indexOf("boundary=");
			if (i < 0) return;
			byte[] sep = ("--" + r.contentType.substring(i + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
			String body = new String(r.body, StandardCharsets.ISO_8859_1);
			for (String part : body.split(java.util.regex.Pattern.quote(new String(sep, StandardCharsets.ISO_8859_1)))) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0) continue;
				String head = part.substring(0, h), data = part.substring(h + 4);
				if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
				java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
				if (!n.find()) continue;
				if (head.contains("filename=")) {
					if (file == null) file = data.getBytes(StandardCharsets.ISO_8859_1);
				} else fields.put(n.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}

		String field(String name) {
			return fields.containsKey(name) ? fields.get(name) : "";
		}
	}
}
