/*
 * Profile reply: status res, message msg, and a nested Data holding nickname, phone, sex and birth
 * as unparsed strings.
 */
package com.lannevia.beans;

/**
 * 个人资料的返回
 */
public class GetUserInfo {
	private int res;
	private String msg;
	private Data data;

	public int getRes() {
		return res;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Static, so it can be created without a GetUserInfo instance.
	 */
	public static class Data {
		private String nickname;
		private String phone;
		private String sex;
		private String birth;

		public String getNickname() {
			return nickname;
		}

		public String getPhone() {
			return phone;
		}

		public String getSex() {
			return sex;
		}

		public String getBirth() {
			return birth;
		}
	}
}
