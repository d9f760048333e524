/*
 * Reply with the status res, a message and a nested ChannelData. getData returns null unless
 * setData was called, so check it before reading getData().getId().
 */
package com.lannevia.drivserver;

public class ChannelBean {
	private int res;
	private String msg;
	private ChannelData data;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ChannelData getData() {
		return data;
	}

	public void setData(ChannelData data) {
		this.data = data;
	}

	/** The channel's id on the server. */
	public static class ChannelData {
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
