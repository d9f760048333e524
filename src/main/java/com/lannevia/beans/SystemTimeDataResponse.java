package com.lannevia.beans;

/** The data of the server-time reply (get_server_info). */
public class SystemTimeDataResponse {

	private String timestamp;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
