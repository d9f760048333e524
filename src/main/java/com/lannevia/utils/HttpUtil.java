/*
 * Every public method funnels into post, which builds a fresh HttpClient for each call, sends the
 * entity and reads the body as UTF-8. The three-argument doPost wraps one name and value as a
 * URL-encoded form, and the two-argument doPost sends a raw text/plain body. getInfoByPost
 * forwards to gtouchhttpPost unchanged.
 */
package com.lannevia.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/** POSTs to the backend and returns the reply body (UTF-8), or null when the status is not 200. */
public class HttpUtil {

	public HttpUtil() {
	}

	/** A form POST. */
	public static String gtouchhttpPost(String url, List<? extends NameValuePair> params) throws Exception {
		// Field names and values are URL-encoded as UTF-8.
		return post(url, new UrlEncodedFormEntity(params, "UTF-8"));
	}

	public static String getInfoByPost(String url, List<? extends NameValuePair> params) throws Exception {
		return gtouchhttpPost(url, params);
	}

	/** A raw body POST. */
	public static String doPost(String url, String body) throws Exception {
		return post(url, new StringEntity(body, ContentType.create("text/plain", "UTF-8")));
	}

	/** A form POST of one field. */
	public static String doPost(String url, String field, String value) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(field, value));
		return gtouchhttpPost(url, params);
	}

	/**
	 * Transport errors are thrown to the caller; only a completed response with another status
	 * becomes null.
	 */
	private static String post(String url, HttpEntity entity) throws Exception {
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			CloseableHttpResponse response = client.execute(post);
			try {
				if (response.getStatusLine().getStatusCode() != 200) {
					return null;
				}
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			} finally {
				// The nested finally blocks close the response and then the client, so both are
				// released on the early null return too.
				response.close();
			}
		} finally {
			client.close();
		}
	}
}
