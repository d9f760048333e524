/*
 * Paged reply: the status and message, nowp and total as ints, and data as a list of Recommended
 * entries. Each entry holds a name and an addtime string.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 我推荐的用户/店家列表的返回
 */
public class RecommendList {
	private int res;
	private String msg;
	private int nowp;
	private int total;
	private List<Recommended> data;

	public int getRes() {
		return res;
	}

	public String getMsg() {
		return msg;
	}

	public int getNowp() {
		return nowp;
	}

	public int getTotal() {
		return total;
	}

	public List<Recommended> getData() {
		return data;
	}

	/** 一个被推荐者 */
	public static class Recommended {
		private String name;
		/**
		 * addtime is kept as a raw string and is not parsed here.
		 */
		private String addtime;

		public String getName() {
			return name;
		}

		public String getAddtime() {
			return addtime;
		}
	}
}
