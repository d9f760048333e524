/*
 * Order submission reply: int status res, message msg, a url and an order id, plus four lists of
 * Goods named emsg, smsg, nmsg and gmsg.
 */
package com.lannevia.beans;

import java.util.List;

public class OrderBean {
	private int res;
	private String msg;
	private String url;
	private String id;
	private List<Goods> emsg;
	private List<Goods> smsg;
	private List<Goods> nmsg;
	private List<Goods> gmsg;

	public int getRes() {
		return res;
	}

	public String getMsg() {
		return msg;
	}

	public String getUrl() {
		return url;
	}

	public String getId() {
		return id;
	}

	public List<Goods> getEmsg() {
		return emsg;
	}

	public List<Goods> getSmsg() {
		return smsg;
	}

	public List<Goods> getNmsg() {
		return nmsg;
	}

	public List<Goods> getGmsg() {
		return gmsg;
	}

	// 下架、库存或价格有变动的商品
	public static class Goods {
		/**
		 * Each list entry carries id, goods name, num and goodsprice, all strings, so numbers need
		 * parsing before arithmetic.
		 */
		private String id;
		private String goods;
		private String num;
		private String goodsprice;

		public String getId() {
			return id;
		}

		public String getGoods() {
			return goods;
		}

		public String getNum() {
			return num;
		}

		public String getGoodsprice() {
			return goodsprice;
		}
	}
}
