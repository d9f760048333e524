/*
 * Opens an HTTP connection to a URL with 10-second connect and read timeouts and returns its
 * response stream, which the caller must close.
 */
package com.lannevia.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络文件读取
 */
public class HttpRequestUtil {

	/** 打开地址的输入流，失败返回null */
	public static InputStream getStreamFromURL(String imageURL) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageURL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.connect();
			return conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
